// Stand-in for Heap core's `io.heap.core.logs.HeapLogger` (heap-android-core): writes to the
// Android log under the tag "Heap".
package io.heap.core.logs

import android.util.Log

object HeapLogger {
    private const val TAG = "Heap"

    fun debug(message: String) {
        Log.d(TAG, message)
    }

    fun trace(message: String) {
        Log.v(TAG, message)
    }

    fun trace(message: () -> String) {
        trace(message())
    }

    fun warn(message: String) {
        Log.w(TAG, message)
    }

    fun error(message: String, logger: String) {
        Log.e(TAG, "($logger) $message")
    }
}

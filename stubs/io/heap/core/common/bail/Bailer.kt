// Stand-in for Heap core's `io.heap.core.common.bail.Bailer` (heap-android-core): after the first
// failure in Heap's own code, Heap stops doing anything.
package io.heap.core.common.bail

import io.heap.core.logs.HeapLogger

object Bailer {
    /** The failure that made Heap bail, or null while it has not. */
    @Volatile
    var cause: Throwable? = null
        private set

    fun hasBailed(): Boolean = cause != null

    fun bail(throwable: Throwable) {
        if (cause == null) cause = throwable
        HeapLogger.error("Heap bailed: $throwable", "heap_core")
    }
}

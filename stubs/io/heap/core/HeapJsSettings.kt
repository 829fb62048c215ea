// Stand-in for Heap core's `io.heap.core.HeapJsSettings` (heap-android-core): where the web
// page's Heap script sends its events.
package io.heap.core

data class HeapJsSettings(val host: String, val secure: Boolean)

// Stand-in for Heap core's `io.heap.core.api.plugin.model.SourceInfo` (heap-android-core): names
// the source an event came from.
package io.heap.core.api.plugin.model

data class SourceInfo(val name: String, val version: String, val platform: String, val properties: Map<String, Any>)

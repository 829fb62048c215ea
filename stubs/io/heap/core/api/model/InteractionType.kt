// Stand-in for Heap core's `io.heap.core.api.model.InteractionType` (heap-android-core).
package io.heap.core.api.model

enum class InteractionType { CLICK, TOUCH, CHANGE }

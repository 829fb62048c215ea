// Stand-in for Heap core's `io.heap.core.Options` (heap-android-core): the recording options
// that Heap hands to its sources.
package io.heap.core

class Options(
    val disableInteractionTextCapture: Boolean = false,
    val disableInteractionAccessibilityLabelCapture: Boolean = false,
)

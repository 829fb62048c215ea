// Stand-in for Heap view autocapture's `io.heap.autocapture.capture.util.ActiveContextsRetriever`:
// the contexts an interaction is tracked in. The view capture that would fill them is not here, so
// there are none.
package io.heap.autocapture.capture.util

object ActiveContextsRetriever {
    val activeContexts: List<Any>
        get() = emptyList()
}

package io.heap.autocapture.compose.tree.processing.stack

// Generic base class for any stack element which we may process as standalone.
// These are defaults groups and restart groups.
internal abstract class SkippableGroupStackElement(private val origSize: Int) {
    var isSkipped: Boolean = false
        private set

    // Group elements for invalidated restarts in this group that are applicable only when skipped
    private val invalidations = mutableListOf<RestartGroupStackElement>()
    private val childrenMutableList = mutableListOf<SkippableGroupStackElement>()
    val currentCompositionChildren: List<SkippableGroupStackElement>
        get() = childrenMutableList

    val size: Int
        get() = if (isSkipped) {
            // A skipped group keeps its old size plus the deltas of restarts invalidated inside
            // it, e.g. 10 + 2 - 1 = 11.
            origSize + invalidations.fold(0) { acc, curr -> acc + curr.delta }
        } else {
            // Starts at 1 to count the group itself, e.g. children sized 3 and 2 give 6.
            childrenMutableList.fold(1) { acc, curr -> acc + curr.size }
        }

    /**
     * Positive when the group grew since the recorded tree; a parent adds this when the group was
     * invalidated inside a skipped group.
     */
    val delta: Int
        get() = size - origSize

    fun visitChild(child: SkippableGroupStackElement) {
        childrenMutableList.add(child)
    }

    fun recordInvalidation(invalidatedRootElement: RestartGroupStackElement) {
        invalidations.add(invalidatedRootElement)
    }

    fun onSkipStarted() {
        isSkipped = true
    }
}

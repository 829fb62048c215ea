package io.heap.autocapture.compose.tree.buffer

import io.heap.autocapture.compose.tree.IndexedTreeNode

/**
 * Interface for operations that perform edits on the unfiltered gap buffer such that filtered views can update their own
 * state.
 */
internal class GapBufferEditOperations(private val unfilteredGapBuffer: UnfilteredGapBuffer) {
    private val filteredViews: MutableList<FilteredView> = mutableListOf()

    fun registerFilteredView(filteredView: FilteredView) {
        filteredViews.add(filteredView)
    }

    /**
     * Calls addAll on each filtered view and on the unfiltered gap buffer.
     */
    fun addAll(treeNodes: Array<IndexedTreeNode>) {
        // The unfiltered buffer is changed first, then each registered view is given the same
        // nodes.
        unfilteredGapBuffer.addAll(treeNodes)
        filteredViews.forEach {
            it.addAll(treeNodes)
        }
    }

    /**
     * Calls invalidateRange on each filtered view and on the unfiltered gap buffer.
     */
    fun invalidateRange(range: UnfilteredIndexedTreeNodeRange) {
        // Each view converts this unfiltered range through its own filtered buffer.
        unfilteredGapBuffer.invalidateRange(range)
        filteredViews.forEach {
            it.invalidateRange(range)
        }
    }
}

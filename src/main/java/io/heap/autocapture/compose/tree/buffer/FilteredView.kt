package io.heap.autocapture.compose.tree.buffer

import io.heap.autocapture.compose.tree.IndexedTreeNode
import io.heap.autocapture.compose.tree.get

/**
 * Logical filtered view of the unfiltered gap buffer as defined by the [treeNodeFilter].
 */
internal class FilteredView(
    private val treeNodeFilter: TreeNodeFilter
) {
    val filteredGapBuffer: FilteredGapBuffer<IndexedTreeNode> = FilteredGapBuffer()

    /**
     * Retrieves the elements within [range] in the filtered view.
     */
    operator fun get(range: UnfilteredIndexedTreeNodeRange): Array<IndexedTreeNode> {
        val convertedRange = convertRange(range) ?: return emptyArray()
        return filteredGapBuffer[convertedRange]
    }

    /**
     * Retrieves the element (or null, if the search index is greater than the highest index in the [filteredGapBuffer]
     * after conversion).
     */
    operator fun get(idx: UnfilteredIndex): IndexedTreeNode? {
        // An empty buffer has no slot for the locator to point at, so it is rejected before any
        // lookup.
        if (filteredGapBuffer.numElements == 0) {
            return null
        }
        val locator = treeNodeFilter.locatorFunction(filteredGapBuffer, idx)

        // A locator equal to numElements means every filtered node sorts before idx, so nothing is
        // found.
        return if (locator.logicalIndex == filteredGapBuffer.numElements) {
            null
        } else {
            filteredGapBuffer[locator]
        }
    }

    /**
     * Retrieves the element following the provided [element].
     */
    fun nextElement(element: IndexedTreeNode): IndexedTreeNode? {
        if (filteredGapBuffer.numElements == 0) {
            return null
        }
        // The locator gives the first filtered node at or after the element's unfiltered index, or
        // numElements when none follows.
        val locator = treeNodeFilter.locatorFunction(filteredGapBuffer, element.idx)
        return when {
            locator.logicalIndex == filteredGapBuffer.numElements -> {
                // We are at the end of the filtered buffer. There is no following element.
                null
            }
            // The element itself is in the filtered view -> return the one after it
            filteredGapBuffer[locator] == element -> {
                when (locator.logicalIndex + 1) {
                    filteredGapBuffer.numElements -> {
                        // We are at the end of the filtered buffer. There is no following element.
                        null
                    }
                    else -> {
                        filteredGapBuffer[locator + 1]
                    }
                }
            }
            else -> {
                // The element is not in the filtered view -> the located element follows it
                filteredGapBuffer[locator]
            }
        }
    }

    /**
     * Retrieves the element preceding the provided [element].
     */
    fun prevElement(element: IndexedTreeNode): IndexedTreeNode? {
        if (filteredGapBuffer.numElements == 0) {
            return null
        }
        val locator = treeNodeFilter.locatorFunction(filteredGapBuffer, element.idx)
        // Whether or not the element itself passes the filter, the slot before the locator holds
        // the nearest earlier filtered node.
        return if (locator.logicalIndex - 1 >= 0) {
            filteredGapBuffer[locator - 1]
        } else {
            null
        }
    }

    /**
     * Updates the filtered view based on the invalidation of the provided [range] in the original gap buffer.
     */
    fun invalidateRange(range: UnfilteredIndexedTreeNodeRange) {
        val convertedRange = convertRange(range)
        if (convertedRange != null) {
            filteredGapBuffer.invalidateRange(convertedRange)
        }
    }

    /**
     * Adds all the provided [treeNodes] to the [filteredGapBuffer] as long as they match the filter.
     */
    fun addAll(treeNodes: Array<IndexedTreeNode>) {
        // Filtering keeps the input order, so the filtered buffer stays sorted as long as nodes
        // arrive in unfiltered order.
        filteredGapBuffer.addAll(treeNodes.filter(treeNodeFilter.filterFunction).toTypedArray())
    }

    /**
     * Convert an [UnfilteredIndexedTreeNodeRange] into a range that's considered relative to the records in the filtered
     * gap buffer.
     *
     * For example, if [indexedGapBufferRange] includes three nodes that all pass the filter but do not occur
     * consecutively, then the returned range will include all of the nodes that occur between the three
     * [indexedGapBufferRange] nodeId's
     */
    private fun convertRange(indexedGapBufferRange: UnfilteredIndexedTreeNodeRange): GapBuffer.IndexClosedRange? {
        return if (filteredGapBuffer.numElements == 0) {
            null
        } else {
            val startIndex = treeNodeFilter.locatorFunction(filteredGapBuffer, indexedGapBufferRange.start)
            // The end uses endInclusive + 1, so that the locator lands one past the last node
            // covered and the end becomes exclusive. For example, filtered locators 2 and 5 give
            // the filtered range 2..4.
            val endIndex = treeNodeFilter.locatorFunction(filteredGapBuffer, indexedGapBufferRange.endInclusive + 1)
            // Equal locators mean no filtered node falls inside the range.
            if (startIndex == endIndex) {
                // we want nodes in the range [start, endInclusive] so if the offsets after conversion are the same
                // then nothing passed the filter
                null
            } else {
                GapBuffer.IndexClosedRange(
                    startIndex,
                    endIndex - 1,
                    filteredGapBuffer
                )
            }
        }
    }
}

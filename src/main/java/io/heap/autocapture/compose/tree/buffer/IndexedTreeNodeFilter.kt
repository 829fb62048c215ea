package io.heap.autocapture.compose.tree.buffer

import io.heap.autocapture.compose.tree.IndexedTreeNode
import io.heap.autocapture.compose.tree.buffer.GapBuffer.Index

/**
 * Maps a position in the full tree to a position in the filtered buffer, so the filtered elements
 * must stay sorted by their own idx.
 */
internal abstract class IndexedTreeNodeFilter : TreeNodeFilter() {
    override val locatorFunction: LocatorFunction = locatorFunction@{ buffer, unconvertedIndex ->
        if (buffer.numElements == 0)
            // An empty buffer has no first or last element to compare against, so the lookup
            // cannot proceed.
            throw IllegalStateException("Illegal attempt to apply location function on empty filtered gap buffer.")
        var subRangeStartIndex = Index.fromLogicalIndex(
            buffer = buffer,
            logicalIndex = 0
        )
        var subRangeEndIndex = Index.fromLogicalIndex(
            buffer = buffer,
            logicalIndex = buffer.numElements - 1
        )
        /**
         * In terms of absolute range, if the first element starts at or after the unconvertedIndex,
         * return the range's start.
         */
        val firstElementFilteredIndex: Index = buffer[subRangeStartIndex].idx
        // The target is at or before the first filtered element, so it belongs at logical position
        // 0.
        if (firstElementFilteredIndex >= unconvertedIndex) {
            return@locatorFunction subRangeStartIndex
        }
        /**
         * In terms of absolute range, if the last element ends before the unconvertedIndex, return the
         * next index after the range's end. This would imply that range precedes the unconvertedIndex
         * by at least one element.
         */
        val lastElementFilteredIndex: Index = buffer[subRangeEndIndex].idx
        // The target is past every filtered element, so the result is one past the end, which is
        // an append position.
        if (lastElementFilteredIndex < unconvertedIndex) {
            return@locatorFunction subRangeEndIndex + 1
        }
        /**
         * Do a binary search and return the lowest index whose element is at or after the
         * unconvertedIndex.
         */
        while (subRangeStartIndex < subRangeEndIndex - 1) {
            val subRangeMidpointIndex: Index = Index.fromLogicalIndex(
                buffer = buffer,
                logicalIndex = (subRangeStartIndex.logicalIndex + subRangeEndIndex.logicalIndex) / 2
            )
            val midpointElementIdx: Index = buffer[subRangeMidpointIndex].idx
            if (midpointElementIdx < unconvertedIndex)
                subRangeStartIndex = subRangeMidpointIndex
            else
                subRangeEndIndex = subRangeMidpointIndex
        }
        // When start and end are adjacent, end is the lowest element at or after the target.
        subRangeEndIndex /* should never have 0 elements */
    }
}

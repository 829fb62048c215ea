package io.heap.autocapture.compose.tree.buffer

import io.heap.autocapture.compose.tree.buffer.GapBuffer.Index

/**
 * Gap buffer that keeps track of state during gap buffer operation calls.
 * This buffer wraps instances that implement [Indexed] so that we can update their [Index]
 * every time they move in the buffer. When we maintain the index state of stored tree nodes, we can
 * re-use those calculations to build a proper tree structure and calculate anything that relies
 * on the full structure of the tree without having to do a full iteration from the start of the tree
 * every time.
 */
internal class IndexedGapBuffer<T : Indexed<T>>(capacityFloor: Int = DEFAULT_CAPACITY) :
    AbstractIndexedTreeNodeGapBuffer<T>(capacityFloor) {
    /**
     * Each stored node records its own position, so a replaced element must be told the slot it
     * now occupies.
     */
    override fun set(idx: Index, updated: T) {
        super.set(idx, updated)
        updated.updateIndex(idx)
    }

    /**
     * New elements sit at consecutive positions from idx, so element i is told idx + i; this runs
     * after the insert so those positions exist.
     */
    public override fun addAll(idx: Index, elements: Array<T>) {
        super.addAll(idx, elements)
        elements.forEachIndexed { i: Int, indexed: T ->
            indexed.updateIndex(idx + i)
        }
    }

    /**
     * Increase the size of the buffer.
     *
     * After resizing, the elements located after the current index get their absolute index
     * shifted by the newly added capacity.
     *
     * @param newCapacity New capacity size.
     */
    override fun resize(newCapacity: Int) {
        // The delta must be measured before super.resize changes capacity, otherwise it would read
        // as zero.
        val capacityDelta: Int = newCapacity - capacity
        super.resize(newCapacity)

        // Elements after the current index are the block that moves to the end when the buffer
        // grows, so only they need shifting.
        val nextIndex: Index = currentIndex + 1

        /** If the next index is at or past the new capacity, there is no block of elements
         * after the current index to update. */
        if (nextIndex.absoluteIndex >= newCapacity) return

        /** Now shift all of the absolute indices by the capacity delta to reflect new correct positions. */
        val secondBlockIndexStart: Index = nextIndex
        // The range ends at the last slot of the new capacity because the moved block now ends
        // there.
        val secondBlockIndexEnd: Index = Index(buffer = this, absoluteIndex = newCapacity - 1)
        getRange(secondBlockIndexStart..secondBlockIndexEnd).forEach { element: T? ->
            (element as? Indexed<*>)?.incrementByDelta(capacityDelta)
        }
    }
}

package io.heap.autocapture.compose.tree.buffer

/**
 * An interface for things with an index.
 */
interface Indexed<T> {

    /**
     * This lets an element record the buffer position it has been placed at.
     */
    fun updateIndex(index: GapBuffer.Index)

    fun incrementByDelta(delta: Int)
}

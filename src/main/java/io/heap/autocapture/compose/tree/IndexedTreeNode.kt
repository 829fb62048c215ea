package io.heap.autocapture.compose.tree

import io.heap.autocapture.compose.tree.buffer.GapBuffer
import io.heap.autocapture.compose.tree.buffer.Indexed
import io.heap.autocapture.compose.tree.interfaces.TreeNode

/**
 * A node that is stored in an [AbstractIndexedTreeNodeGapBuffer].
 *
 * In addition to traditional tree functionality, the node supports Indexing and Range queries,
 * that are necessary for indexing into a sub-range of the [AbstractIndexedTreeNodeGapBuffer] when
 * pre-order tree traversal is applied on the [AbstractIndexedTreeNodeGapBuffer].
 *
 */
abstract class IndexedTreeNode(override var parent: TreeNode?, override var size: Int) :
    TreeNode, Indexed<IndexedTreeNode> {
    lateinit var idx: GapBuffer.Index

    /**
     * The first call stores the given Index object; later calls copy only its absolute position
     * into the existing one.
     */
    override fun updateIndex(index: GapBuffer.Index) {
        if (!::idx.isInitialized) {
            idx = index
        } else {
            idx.absoluteIndex = index.absoluteIndex
        }
    }

    /**
     * Updates the [idx] from the current value by the specified delta.
     */
    override fun incrementByDelta(delta: Int) {
        // Requires updateIndex to have run first, otherwise the uninitialized idx throws.
        idx.absoluteIndex += delta
    }

    /**
     * @return the [IndexClosedRange] from the [idx] of the [IndexedTreeNode] spanning [size]
     * entries, covering the node and its descendants.
     */
    val range: GapBuffer.IndexClosedRange
        get() = idx..(idx + size - 1)

    /* A short description of the node that only summarizes its parent,
     * so that describing a node does not recurse through the tree.
     */
    abstract fun toTruncatedString(): String
}

package io.heap.autocapture.compose.tree.buffer

import io.heap.autocapture.compose.tree.IndexedTreeNode

// Type aliases for more explicit naming around filter types.
typealias UnfilteredGapBuffer = GapBuffer<IndexedTreeNode>

/**
 * Positions are absolute array slots tied to one gap buffer, so they shift meaning when that
 * buffer's gap moves.
 */
typealias UnfilteredIndex = GapBuffer.Index

typealias UnfilteredIndexedTreeNodeRange = GapBuffer.IndexClosedRange

typealias UnfilteredAbstractIndexedTreeNodeGapBuffer = AbstractIndexedTreeNodeGapBuffer<IndexedTreeNode>

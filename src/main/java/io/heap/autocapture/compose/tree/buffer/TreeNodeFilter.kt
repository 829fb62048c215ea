package io.heap.autocapture.compose.tree.buffer

import io.heap.autocapture.compose.tree.IndexedTreeNode
import io.heap.autocapture.compose.tree.buffer.GapBuffer.Index

/**
 * Filters and locators both take whole nodes and indices, so any subclass must provide both
 * functions.
 */
private typealias FilterFunction = (IndexedTreeNode) -> Boolean
internal typealias LocatorFunction = (
    FilteredGapBuffer<IndexedTreeNode>, Index
) -> Index

/** This is the main filtering API for [FilteredGapBuffer]. Extend this class to create a
 * custom filter for node trees. */
internal abstract class TreeNodeFilter {
    /** Core filter function that will return whether an [IndexedTreeNode] is valid. */
    abstract val filterFunction: FilterFunction

    /** Location function that will be used to specify the location in the [FilteredGapBuffer] that
     * an object falls into in terms of its absolute index. */
    abstract val locatorFunction: LocatorFunction
}

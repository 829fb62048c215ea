package io.heap.autocapture.compose.tree.buffer

/**
 * [GapBuffer] that stores nodes that have an associated index. Indices can be varied from a "global" perspective
 * (i.e. logical indices relative to the entire, unfiltered, unstructured tree) or from a "local" perspective (i.e.
 * logical indices relative to the filtered, [TreeNodeFilter]-dependent view of the tree).
 */
abstract class AbstractIndexedTreeNodeGapBuffer<T : Indexed<T>>(
    capacityFloor: Int = DEFAULT_CAPACITY
) : GapBuffer<T>(capacityFloor)

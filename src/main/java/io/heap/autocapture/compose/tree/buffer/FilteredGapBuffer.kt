/*
 * Makes the abstract indexed gap buffer instantiable, handing its capacity floor straight to the
 * parent.
 */
package io.heap.autocapture.compose.tree.buffer

/**
 * FilteredView keeps only the nodes that pass its filter in this buffer.
 */
class FilteredGapBuffer<T : Indexed<T>>(
    capacityFloor: Int = DEFAULT_CAPACITY
) : AbstractIndexedTreeNodeGapBuffer<T>(capacityFloor)

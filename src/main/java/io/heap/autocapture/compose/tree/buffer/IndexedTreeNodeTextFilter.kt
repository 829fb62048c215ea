/*
 * Admits only restart-group nodes whose text is non-null, and places them with the inherited
 * locator by absolute index.
 */
package io.heap.autocapture.compose.tree.buffer

import io.heap.autocapture.compose.tree.IndexedTreeNode
import io.heap.autocapture.compose.tree.RestartGroupTreeNode

internal class IndexedTreeNodeTextFilter: IndexedTreeNodeFilter() {
    override val filterFunction: (IndexedTreeNode) -> Boolean = filter@{
        if (it !is RestartGroupTreeNode) return@filter false
        return@filter it.text != null
    }
}

/*
 * Admits only restart-group nodes whose content description is non-null, and relies on the
 * inherited locator to place them by absolute index in a filtered buffer.
 */
package io.heap.autocapture.compose.tree.buffer

import io.heap.autocapture.compose.tree.IndexedTreeNode
import io.heap.autocapture.compose.tree.RestartGroupTreeNode

internal class IndexedTreeNodeContentDescriptionFilter: IndexedTreeNodeFilter() {
    override val filterFunction: (IndexedTreeNode) -> Boolean = filterFunction@{ indexedTreeNode ->
        if (indexedTreeNode !is RestartGroupTreeNode) return@filterFunction false
        return@filterFunction indexedTreeNode.contentDescription != null
    }
}

/*
 * Keeps only restart-group nodes that are neither lambdas nor classes under the instrumentation
 * prefix, and places them with the inherited binary-search locator.
 */
package io.heap.autocapture.compose.tree.buffer

import io.heap.autocapture.compose.tree.IndexedTreeNode
import io.heap.autocapture.compose.tree.RestartGroupTreeNode

internal class IndexedTreeNodeAncestorFilter : IndexedTreeNodeFilter() {
    override val filterFunction: (IndexedTreeNode) -> Boolean = filterFunction@{
        if (it !is RestartGroupTreeNode)
            return@filterFunction false
        if (it.isLambda)
            return@filterFunction false
        // A null className makes this expression null rather than true, so such nodes pass.
        if (it.className?.startsWith("io.heap.autocapture.compose.instrumentation.HeapInstrumentation") == true)
            return@filterFunction false
        return@filterFunction true
    }
}

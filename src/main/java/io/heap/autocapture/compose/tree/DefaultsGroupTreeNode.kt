package io.heap.autocapture.compose.tree

import io.heap.autocapture.compose.tree.interfaces.TreeNode

/**
 * A special type of indexed tree node corresponding to a default params group. Its parent
 * is expected to be a [RestartGroupTreeNode].
 */
data class DefaultsGroupTreeNode(
    override var parent: TreeNode?,
    override var size: Int
) : IndexedTreeNode(parent, size) {

    /**
     * Throws unless the parent is a RestartGroupTreeNode, so callers describing a malformed tree
     * get an exception instead of a string.
     */
    override fun toTruncatedString(): String {
        val parentNode = parent as? RestartGroupTreeNode
        if (parentNode != null) {
            val parentString =
                if (parentNode != null) {
                    "TreeNode(recompose scope = ${parentNode.recomposeScope.hashCode()}. parent size = ${parentNode.size}" +
                        ".)"
                } else null

            // Always true here, because parentNode is non-null in this branch.
            return if (parentString != null) {
                "DefaultsGroupTreeNode(" +
                    "size = $size. " +
                    "parent = $parentString.)"
            } else {
                throw IllegalStateException(
                    "Defaults group cannot have another defaults group or null as its parent: " +
                        "${this.parent}."
                )
            }
        }
        else {
            throw IllegalStateException(
                "Defaults group cannot have another defaults group or null as its parent: " +
                    "${this.parent}."
            )
        }
    }
}

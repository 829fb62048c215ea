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
        val p = parent as? RestartGroupTreeNode
        if (p != null) {
            val parent =
                if (p != null) {
                    "TreeNode(recompose scope = ${p.recomposeScope.hashCode()}. parent size = ${p.size}" +
                        ".)"
                } else null

            // Always true here, because p is non-null in this branch.
            return if (parent != null) {
                "DefaultsGroupTreeNode(" +
                    "size = $size. " +
                    "parent = $parent.)"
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

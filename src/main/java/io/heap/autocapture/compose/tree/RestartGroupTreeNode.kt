package io.heap.autocapture.compose.tree

import androidx.compose.runtime.RecomposeScope

import io.heap.autocapture.compose.tree.interfaces.TreeNode

/**
 * A custom implementation of a tree node that corresponds to a recompose scope. This contains
 * the information needed to describe a captured node.
 *
 */
data class RestartGroupTreeNode(
    val recomposeScope: RecomposeScope,
    override var parent: TreeNode?,
    override var size: Int,
    val className: String?,
    val methodName: String?,
    var text: String?,
    var contentDescription: String?,
    var heapRedactSetting: Boolean?,
    private val key: Int,
    val isLambda: Boolean,
    /**
     * A hash of the composition contents of this node, used to compare nodes.
     */
    val shadowCompositionHash: Int
) : IndexedTreeNode(parent, size) {
    override fun toTruncatedString(): String {
        // The parent is read once into a local so the type checks below work on a stable value of
        // the mutable property.
        val parentNode = parent
        val parentString =
            if (parentNode != null) {
                if (parentNode is RestartGroupTreeNode) {
                    "TreeNode(recompose scope = ${parentNode.recomposeScope.hashCode()}. parent size = " +
                        "${parentNode.size}.)"
                } else {
                    "TreeNode(defaults group. parent size = ${parentNode.size})"
                }
            } else {
                "null"
            }

        val contentDescription = formatText(contentDescription)
        val text = formatText(text)

        return "RestartGroupTreeNode(" +
            "key = $key. " +
            "class = $className. " +
            "method = $methodName. " +
            "size = $size. " +
            "recompose scope = ${recomposeScope.hashCode()}. " +
            "text = $text. " +
            "contentDescription = $contentDescription. " +
            "shadow composition hash = $shadowCompositionHash. " +
            "parent = $parentString.)"
    }

    /**
     * Quotes distinguish an empty string from a missing value, which prints as null.
     */
    private fun formatText(text: String?) = if (text != null) "\"$text\"" else "null"
}

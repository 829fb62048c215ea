package io.heap.autocapture.compose.tree.interfaces

/**
 * The size is mutable so counts can be adjusted as children change.
 */
interface TreeNode {
    /** Number of children nodes contained in hierarchy. */
    var size: Int

    /** Parent node in the hierarchy. */
    val parent: TreeNode?
}

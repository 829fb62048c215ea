/*
 * Declares what a composition exposes to tree processing: linking to and unlinking from a parent
 * composition at a recompose scope, finding tree nodes by scope, applying stack frames and
 * receiving user interactions.
 */
package io.heap.autocapture.compose.tree.interfaces

import androidx.compose.runtime.RecomposeScope

import io.heap.autocapture.compose.tree.processing.calls.ProcessableGroupCall
import io.heap.autocapture.compose.tree.processing.stack.CompositionStack
import io.heap.autocapture.compose.tree.processing.stack.CompositionStackFrame
import io.heap.core.api.model.InteractionType

internal interface ShadowComposition {
    fun linkToParentLocation(parentPair: Pair<ShadowComposition, RecomposeScope>)
    fun unlinkParentLocation()
    fun treeNodeForRecomposeScope(recomposeScope: RecomposeScope): TreeNode?
    fun getFirstChildOfNode(node: TreeNode): TreeNode
    /**
     * Each call builds a new CompositionStack bound to this composition, so no stack state carries
     * over between batches, and the calls run in list order against that one stack.
     */
    fun processRestartAndDefaultsGroupCalls(processableGroupCalls: List<ProcessableGroupCall>) {
        val stack: CompositionStack = CompositionStack(this)
        processableGroupCalls.forEach { it.process(stack) }
    }
    fun updateWithStackFrame(stackFrame: CompositionStackFrame, parentStackFrame: CompositionStackFrame?)
    fun receiveUserInteraction(recomposeScope: RecomposeScope, isModifierListener: Boolean, interactionType: InteractionType)
}

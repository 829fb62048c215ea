package io.heap.autocapture.compose.tree.interfaces

import androidx.compose.runtime.CompositionContext
import androidx.compose.runtime.RecomposeScope

import io.heap.core.api.model.InteractionType

/**
 * Callbacks run around slot table group calls. Every start must be paired with its end in order,
 * or the tree nests wrongly.
 */
internal interface ProcessableGroupCallProcessor {

    /**
     * These group and empty functions represent the largest building blocks of processing records
     * in the slot table. If any of these actions are incorrectly handled, the tree will incorrectly
     * form, especially when groups start when previous groups have not ended.
     */
    fun beforeEndDefaultsGroup()
    /**
     * A defaults group sits inside a restart group, so its start and end must nest within that
     * restart group.
     */
    fun afterStartDefaultsGroup()
    fun beforeEndRestartGroup(recomposeScope: RecomposeScope)
    fun afterStartRestartGroup(recomposeScope: RecomposeScope, className: String, methodName: String, text: String?, contentDescription: String?, heapRedactSetting: Boolean?, key: Int)
    /**
     * This overload receives a raw block rather than resolved names and text.
     */
    fun afterStartRestartGroup(recomposeScope: RecomposeScope, block: Any?, key: Int)
    /**
     * A skipped group still opens a scope that must be closed by the matching after call.
     */
    fun beforeSkipToGroupEnd(recomposeScope: RecomposeScope)
    fun afterSkipToGroupEnd(recomposeScope: RecomposeScope)
    fun associateCompositionContextWithComposition(compositionContext: CompositionContext, recomposeScope: RecomposeScope)
    /**
     * The associate and unassociate calls must be balanced.
     */
    fun associateChildCompositionWithParent(compositionContext: CompositionContext)
    fun unassociateChildCompositionWithParent()
    fun receiveUserInteraction(recomposeScope: RecomposeScope, isModifierListener: Boolean, interactionType: InteractionType)

    /**
     * Each create call returns a processor, so separate compositions can each hold their own.
     */
    interface Factory {
        fun create(): ProcessableGroupCallProcessor
    }
}

/*
 * Buffers the composer's group callbacks (restart group start and end, defaults group start and
 * end, and the points around a skip) as call objects in a pending list. It also tracks how deeply
 * those groups are nested. When an end restart group call brings the depth back to zero, the whole
 * batch goes to the shadow composition and a fresh list begins. A weak map shared by every
 * instance records which shadow composition and recompose scope each CompositionContext was
 * registered under, so a child composition's processor can link to its parent's location. User
 * interactions skip the buffer and are forwarded at once.
 */
package io.heap.autocapture.compose.tree.processing

import androidx.compose.runtime.CompositionContext
import androidx.compose.runtime.RecomposeScope

import io.heap.autocapture.compose.tree.ShadowCompositionImpl
import io.heap.autocapture.compose.tree.interfaces.ProcessableGroupCallProcessor
import io.heap.autocapture.compose.tree.interfaces.ShadowComposition
import io.heap.autocapture.compose.tree.processing.calls.AfterSkipToGroupEndCall
import io.heap.autocapture.compose.tree.processing.calls.BeforeSkipToGroupEndCall
import io.heap.autocapture.compose.tree.processing.calls.EndDefaultsGroupCall
import io.heap.autocapture.compose.tree.processing.calls.EndRestartGroupCall
import io.heap.autocapture.compose.tree.processing.calls.ProcessableGroupCall
import io.heap.autocapture.compose.tree.processing.calls.StartDefaultsGroupCall
import io.heap.autocapture.compose.tree.processing.calls.StartRestartGroupCall
import io.heap.core.api.model.InteractionType
import io.heap.core.logs.HeapLogger

import java.util.WeakHashMap

internal class CompositionProcessableGroupCallProcessor(
    private val shadowComposition: ShadowComposition
) : ProcessableGroupCallProcessor {
    /**
     * Replaced with a new list after each hand-off rather than cleared, so this processor never
     * adds to a batch it has already passed on.
     */
    private var pendingProcessableGroupCalls: MutableList<ProcessableGroupCall> = ArrayList()
    /**
     * Counts restart and defaults groups opened but not yet closed in the current batch; zero
     * means no batch is open.
     */
    private var pendingGroupNestingLevel = 0

    override fun associateCompositionContextWithComposition(
        compositionContext: CompositionContext,
        recomposeScope: RecomposeScope
    ) {
        // A later processor that receives this same context in associateChildCompositionWithParent
        // finds this processor's shadow composition and scope here.
        compositionContextToCompositionLocationMap[compositionContext] =
            shadowComposition to recomposeScope
    }

    override fun associateChildCompositionWithParent(compositionContext: CompositionContext) {
        // An unregistered context, or one whose entry the weak map has already dropped, leaves the
        // composition unlinked without any error.
        compositionContextToCompositionLocationMap[compositionContext]?.let { parentLocation ->
            shadowComposition.linkToParentLocation(parentLocation)
        }
    }

    override fun unassociateChildCompositionWithParent() {
        shadowComposition.unlinkParentLocation()
    }

    override fun receiveUserInteraction(
        recomposeScope: RecomposeScope,
        isModifierListener: Boolean,
        interactionType: InteractionType
    ) {
        shadowComposition.receiveUserInteraction(recomposeScope, isModifierListener, interactionType)
    }

    /**
     * Lambda overload: the class name comes from the block's runtime class, and the method name is
     * fixed as "invoke"; a null block logs a warning and passes nulls for both.
     */
    override fun afterStartRestartGroup(recomposeScope: RecomposeScope, block: Any?, key: Int) {
        // Lambda blocks are always entered through their invoke method.
        val blockMethodName = if (block != null) {
            "invoke"
        } else {
            HeapLogger.warn(
                "(CompositionRestartGroupCallProcessor) Null block parameter detected " +
                        "for recompose scope: ${recomposeScope.hashCode()}. Debugging " +
                        "information from Heap will not include the class or method name " +
                        "of the lambda parameter associated with this recompose scope."
            )
            null
        }

        afterStartRestartGroupPrivate(
            recomposeScope = recomposeScope,
            className = block?.javaClass?.name,
            methodName = blockMethodName,
            text = null,
            contentDescription = null,
            heapRedactSetting = null,
            key = key,
            isLambda = true
        )
    }

    override fun afterStartRestartGroup(
        recomposeScope: RecomposeScope,
        className: String,
        methodName: String,
        text: String?,
        contentDescription: String?,
        heapRedactSetting: Boolean?,
        key: Int
    ) {
        afterStartRestartGroupPrivate(
            recomposeScope = recomposeScope,
            className = className,
            methodName = methodName,
            text = text,
            contentDescription = contentDescription,
            heapRedactSetting = heapRedactSetting,
            key = key,
            isLambda = false
        )
    }

    private fun afterStartRestartGroupPrivate(
        recomposeScope: RecomposeScope,
        className: String?,
        methodName: String?,
        text: String?,
        contentDescription: String?,
        heapRedactSetting: Boolean?,
        key: Int,
        isLambda: Boolean
    ) {
        // Depth rises on every start, and only the matching end calls lower it, so starts and ends
        // must stay balanced.
        pendingGroupNestingLevel++
        pendingProcessableGroupCalls.add(
            StartRestartGroupCall(
                recomposeScope = recomposeScope,
                className = className,
                methodName = methodName,
                text = text,
                contentDescription = contentDescription,
                heapRedactSetting = heapRedactSetting,
                key = key,
                isLambda = isLambda
            )
        )
    }

    override fun afterStartDefaultsGroup() {
        // At depth zero a defaults call would open a batch, but every batch must open with a
        // restart group.
        if (pendingGroupNestingLevel == 0) {
            throw IllegalStateException(
                "Composer.startDefaults should not initiate a composition pass. " +
                        "Every composition pass must start with a call to " +
                        "Composer.startRestartGroups. This exception is most likely due " +
                        "to an instrumentation issue."
            )
        }
        pendingGroupNestingLevel++

        pendingProcessableGroupCalls.add(StartDefaultsGroupCall())
    }

    /**
     * Skip markers are buffered but leave the depth unchanged.
     */
    override fun beforeSkipToGroupEnd(recomposeScope: RecomposeScope) {
        pendingProcessableGroupCalls.add(BeforeSkipToGroupEndCall(recomposeScope))
    }

    override fun afterSkipToGroupEnd(recomposeScope: RecomposeScope) {
        pendingProcessableGroupCalls.add(AfterSkipToGroupEndCall(recomposeScope))
    }

    override fun beforeEndDefaultsGroup() {
        pendingProcessableGroupCalls.add(EndDefaultsGroupCall())
        // The call is already buffered when this check throws. Example: a restart start brings
        // depth to 1, a defaults start to 2, and the defaults end back to 1; reaching 0 here would
        // mean a defaults group closed the batch.
        pendingGroupNestingLevel--
        if (pendingGroupNestingLevel == 0) {
            throw IllegalStateException(
                "Composer.endDefaults should not conclude a composition pass. " +
                        "Every composition pass must conclude with a call to " +
                        "Composer.endRestartGroups. This exception is most likely due to " +
                        "an instrumentation issue."
            )
        }
    }

    override fun beforeEndRestartGroup(recomposeScope: RecomposeScope) {
        pendingProcessableGroupCalls.add(EndRestartGroupCall(recomposeScope))
        // Example: start A (1), start B (2), end B (1), end A (0); the fourth call flushes all
        // four buffered calls as one batch.
        pendingGroupNestingLevel--
        if (pendingGroupNestingLevel == 0) {
            shadowComposition.processRestartAndDefaultsGroupCalls(pendingProcessableGroupCalls)
            pendingProcessableGroupCalls = ArrayList()
        }
    }

    class Factory : ProcessableGroupCallProcessor.Factory {
        override fun create(): ProcessableGroupCallProcessor {
            // Each processor gets its own ShadowCompositionImpl.
            return CompositionProcessableGroupCallProcessor(ShadowCompositionImpl())
        }
    }

    companion object {
        /**
         * WeakHashMap keys do not keep a CompositionContext alive, so an entry goes away once its
         * context is otherwise unreachable.
         */
        private val compositionContextToCompositionLocationMap =
            WeakHashMap<CompositionContext, Pair<ShadowComposition, RecomposeScope>>()
    }
}

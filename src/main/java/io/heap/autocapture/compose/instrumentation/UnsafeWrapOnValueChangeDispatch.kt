/*
 * Carries one value change from UnsafeWrapOnValueChangeHandler to each processor of a composition.
 * It is a no-argument function, so HeapInstrumentation.executor can run the forwarding on another
 * thread than the one that reported the change. The composition, scope, listener flag and
 * interaction type are captured at construction and are only read in invoke.
 */
package io.heap.autocapture.compose.instrumentation

import androidx.compose.runtime.ControlledComposition
import androidx.compose.runtime.RecomposeScope

import io.heap.autocapture.compose.tree.interfaces.ProcessableGroupCallProcessor
import io.heap.autocapture.compose.util.FaultInjector
import io.heap.core.api.model.InteractionType

/**
 * Implements [io.heap.autocapture.compose.instrumentation.UnsafeWrapOnValueChangeHandler]'s call
 * to [io.heap.autocapture.compose.tree.interfaces.ProcessableGroupCallProcessor.receiveUserInteraction]
 * so it can be put on to a thread other than the thread the value change was reported on.
 */
class UnsafeWrapOnValueChangeDispatch(
    private val composition: ControlledComposition,
    private val recomposeScope: RecomposeScope,
    private val isModifierListener: Boolean,
    private val interactionType: InteractionType,
) : () -> Unit {
    override fun invoke() {
        // The processors are resolved when the job executes, not when the handler builds it. None
        // found means nothing is forwarded.
        for (processor: ProcessableGroupCallProcessor in HeapInstrumentation.getProcessorsForComposition(
            composition = composition
        )) {
            FaultInjector.registeredInjector?.inject(
                type = FaultInjector.Type.RECEIVE_USER_INTERACTION_JOB_RUNNER_FAULT
            )
            // The captured values are passed unchanged to each processor. An exception is not
            // caught here and ends the loop early.
            processor.receiveUserInteraction(
                recomposeScope = recomposeScope,
                isModifierListener = isModifierListener,
                interactionType = interactionType,
            )
        }
    }
}

/*
 * Executor job for one click. After an optional injected fault, it reports the interaction to each
 * processor that HeapInstrumentation returns for the composition, passing the scope, listener flag
 * and type. Nothing is caught here, so an exception stops processors not yet reached.
 */
package io.heap.autocapture.compose.instrumentation

import androidx.compose.runtime.ControlledComposition
import androidx.compose.runtime.RecomposeScope
import io.heap.autocapture.compose.util.FaultInjector
import io.heap.core.api.model.InteractionType

internal class UnsafeClickTask(
    private val composition: ControlledComposition,
    private val scope: RecomposeScope,
    private val isModifierListener: Boolean,
    private val interactionType: InteractionType,
) : () -> Unit {
    override fun invoke() {
        FaultInjector.registeredInjector?.inject(
            type = FaultInjector.Type.RECEIVE_USER_INTERACTION_JOB_RUNNER_FAULT,
        )
        // The processors are looked up when the job runs, not when the click happened.
        HeapInstrumentation.getProcessorsForComposition(composition)
            .forEach { processor ->
                processor.receiveUserInteraction(
                    recomposeScope = scope,
                    isModifierListener = isModifierListener,
                    interactionType = interactionType,
                )
            }
    }
}

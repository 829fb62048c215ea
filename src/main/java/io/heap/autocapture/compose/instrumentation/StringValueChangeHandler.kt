package io.heap.autocapture.compose.instrumentation

import androidx.compose.runtime.ControlledComposition
import androidx.compose.runtime.RecomposeScope

import io.heap.autocapture.compose.util.FaultInjector
import io.heap.core.api.model.InteractionType
import io.heap.core.common.bail.Bailer
import io.heap.core.logs.HeapLogger

/**
 * Implementation for [HeapInstrumentation.wrapOnValueChangeString].
 * Manages bailer and text change event gate before handing the interaction to
 * [HeapInstrumentation.executor].
 *
 * Invokes [onValueChange] on the thread the value change was reported on.
 */
class StringValueChangeHandler(
    private val onValueChange: (Any?) -> Unit,
    private val textChangeEventGate: TextChangeEventGate<Any?>?,
    private val recomposeScope: RecomposeScope,
    private val composition: ControlledComposition,
    private val isModifierListener: Boolean,
    private val interactionType: InteractionType,
) : (Any?) -> Unit {
    /**
     * Heap's work always comes before the user's callback. Whether Heap succeeds, has already
     * bailed or throws, the callback runs exactly once with the same value.
     */
    override fun invoke(newValue: Any?) {
        var shouldRunHeapLogicFurtherDown = true
        try {
            // Once bailed, Heap does nothing more here, but the callback below still runs.
            if (!Bailer.hasBailed()) {
                FaultInjector.registeredInjector?.inject(
                    type = FaultInjector.Type.RECEIVE_USER_INTERACTION_FAULT,
                )
                // A missing gate means every change is reported. The gate sees the reporting
                // thread's wall-clock time and the new value.
                shouldRunHeapLogicFurtherDown =
                    textChangeEventGate?.shouldFireEvent(
                        recomposeScope,
                        System.currentTimeMillis(),
                        newValue,
                    )
                        ?: true
                if (shouldRunHeapLogicFurtherDown) {
                    // Only a small dispatch object is queued, so processor work stays off the
                    // reporting thread.
                    HeapInstrumentation.executor.execute(
                        StringValueChangeDispatch(
                            composition = composition,
                            recomposeScope = recomposeScope,
                            isModifierListener = isModifierListener,
                            interactionType = interactionType,
                        ),
                    )
                }
            }
        } catch (t: Throwable) {
            // ThreadDeath is rethrown before bailing, so the callback below is skipped for it.
            if (t is ThreadDeath) throw t
            // A failure in Heap's own work bails Heap; the user's callback still runs below.
            Bailer.bail(t)
        }
        // Errors from the user's callback are logged and rethrown.
        try {
            // Runs outside the bail handling, so the user's errors never bail Heap.
            onValueChange(newValue)
        } catch (t: Throwable) {
            HeapLogger.error(
                "User-caused error in composable `onValueChange(...)` function. Rethrowing exception. Check your code.",
                "android_compose_autocapture",
            )
            throw t
        }
    }
}

/*
 * Wraps a checked-change callback. Unless tracking has bailed, each call first hands an
 * UnsafeCheckedChangeTask to HeapInstrumentation.executor, then calls the user's callback with the
 * same value. Tracking errors other than ThreadDeath go to Bailer.bail, and user errors are logged
 * and rethrown.
 */
package io.heap.autocapture.compose.instrumentation

import androidx.compose.runtime.ControlledComposition
import androidx.compose.runtime.RecomposeScope
import io.heap.autocapture.compose.util.FaultInjector
import io.heap.core.api.model.InteractionType
import io.heap.core.common.bail.Bailer
import io.heap.core.logs.HeapLogger

internal class UnsafeCheckedChangeHandler(
    private val onCheckedChange: (Boolean) -> Unit,
    private val composition: ControlledComposition,
    private val scope: RecomposeScope,
    private val isModifierListener: Boolean,
    private val interactionType: InteractionType,
) : (Boolean) -> Unit {
    override fun invoke(
        checked: Boolean,
    ) {
        // Tracking failures bail out of tracking and never reach the user's callback.
        try {
            // This is checked on every call, so once any failure has bailed, later changes only
            // run the user's callback.
            if (!Bailer.hasBailed()) {
                // This is a test hook: a registered injector may throw here, and the catch below
                // turns that into a bail.
                FaultInjector.registeredInjector?.inject(
                    type = FaultInjector.Type.RECEIVE_USER_INTERACTION_FAULT,
                )
                HeapInstrumentation.executor.execute(
                    UnsafeCheckedChangeTask(composition, scope, isModifierListener, interactionType),
                )
            }
        } catch (death: ThreadDeath) {
            // ThreadDeath is rethrown so that a stopping thread is not swallowed as a tracking
            // fault.
            throw death
        } catch (e: Throwable) {
            Bailer.bail(e)
        }

        // A separate try lets the user's callback run even when the tracking step threw or bailed.
        try {
            onCheckedChange(checked)
        } catch (e: Throwable) {
            HeapLogger.error(
                message = "User-caused error in composable `onCheckedChange(Boolean)` function. " +
                    "Rethrowing exception. Check your code.",
                logger = "android_compose_autocapture",
            )
            // Rethrowing keeps the user's own exception behaviour as it would be without the
            // wrapper.
            throw e
        }
    }
}

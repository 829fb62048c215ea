/*
 * Wraps a click callback. Unless tracking has bailed, each click first hands an UnsafeClickTask to
 * HeapInstrumentation.executor, then calls the user's onClick. Tracking errors other than
 * ThreadDeath go to Bailer.bail, and user errors are logged and rethrown, so tracking faults never
 * stop the click itself.
 */
package io.heap.autocapture.compose.instrumentation

import androidx.compose.runtime.ControlledComposition
import androidx.compose.runtime.RecomposeScope
import io.heap.autocapture.compose.util.FaultInjector
import io.heap.core.api.model.InteractionType
import io.heap.core.common.bail.Bailer
import io.heap.core.logs.HeapLogger

internal class UnsafeClickHandler(
    private val onClick: () -> Unit,
    private val composition: ControlledComposition,
    private val scope: RecomposeScope,
    private val isModifierListener: Boolean,
    private val interactionType: InteractionType,
) : () -> Unit {
    override fun invoke() {
        // Tracking failures bail out of tracking and never reach the user's callback.
        try {
            // This is checked on every click, so after any bail, clicks skip tracking and only run
            // the user's callback.
            if (!Bailer.hasBailed()) {
                // This is a test hook: a registered injector may throw here, and the catch below
                // turns that into a bail.
                FaultInjector.registeredInjector?.inject(
                    type = FaultInjector.Type.RECEIVE_USER_INTERACTION_FAULT,
                )
                HeapInstrumentation.executor.execute(
                    UnsafeClickTask(composition, scope, isModifierListener, interactionType),
                )
            }
        } catch (death: ThreadDeath) {
            // ThreadDeath is rethrown so that a stopping thread is not swallowed as a tracking
            // fault.
            throw death
        } catch (e: Throwable) {
            Bailer.bail(e)
        }

        // A separate try lets onClick run even when the tracking step threw, and its exception is
        // logged and then rethrown unchanged.
        try {
            onClick()
        } catch (e: Throwable) {
            HeapLogger.error(
                message = "User-caused error in composable `onClick()` function. Rethrowing " +
                    "exception. Check your code.",
                logger = "android_compose_autocapture",
            )
            throw e
        }
    }
}

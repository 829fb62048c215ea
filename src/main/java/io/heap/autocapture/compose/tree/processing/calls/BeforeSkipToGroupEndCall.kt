/*
 * Marks the start of a skipped region on the current stack frame when replayed. While that skip is
 * in progress, StartRestartGroupCall opens new frames and StartDefaultsGroupCall throws.
 */
package io.heap.autocapture.compose.tree.processing.calls

import androidx.compose.runtime.RecomposeScope

import io.heap.autocapture.compose.tree.processing.stack.CompositionStack

internal class BeforeSkipToGroupEndCall(recomposeScope: RecomposeScope) :
    RestartGroupCall(recomposeScope) {
    override fun process(compositionStack: CompositionStack) {
        val currentStackFrame = compositionStack.currentStackFrame
            ?: throw IllegalStateException(
                "BeforeSkipToGroupEndCall: Unable to resolve stack frame for recompose scope " +
                        "with hash code: ${recomposeScope.hashCode()}."
            )

        currentStackFrame.onSkipStarted()
    }
}

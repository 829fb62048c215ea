/*
 * Closes the current frame's innermost restart group element when replayed.
 */
package io.heap.autocapture.compose.tree.processing.calls

import androidx.compose.runtime.RecomposeScope

import io.heap.autocapture.compose.tree.processing.stack.CompositionStack

internal class EndRestartGroupCall(recomposeScope: RecomposeScope) :
    RestartGroupCall(recomposeScope) {
    override fun process(compositionStack: CompositionStack) {
        val currentStackFrame = compositionStack.currentStackFrame
            ?: throw IllegalStateException(
                "EndRestartGroupCall: Unable to resolve stack frame for recompose scope " +
                        "with hash code: ${recomposeScope.hashCode()}."
            )

        currentStackFrame.endCurrentRestartGroupStackElement()

        // The frame is removed from the stack once its last restart group element closes, so no
        // empty frame is left behind.
        if (currentStackFrame.isEmpty()) {
            compositionStack.endCurrentStackFrame()
        }
    }
}

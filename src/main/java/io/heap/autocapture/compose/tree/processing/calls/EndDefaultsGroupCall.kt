/*
 * Closes the current frame's open defaults group element when replayed.
 */
package io.heap.autocapture.compose.tree.processing.calls

import io.heap.autocapture.compose.tree.processing.stack.CompositionStack

internal class EndDefaultsGroupCall : ProcessableGroupCall {
    override fun process(compositionStack: CompositionStack) {
        val currentStackFrame = compositionStack.currentStackFrame
            ?: throw IllegalStateException(
                "EndDefaultsGroupCall: Unable to resolve stack frame for defaults group."
            )

        currentStackFrame.endCurrentDefaultsGroupStackElement()

        // A defaults group always nests inside a restart group, so the frame must still hold that
        // outer element after the pop.
        if (currentStackFrame.isEmpty()) {
            throw IllegalStateException(
                "A CompositionStackFrame must end with a RestartGroupStackElement."
            )
        }
    }
}

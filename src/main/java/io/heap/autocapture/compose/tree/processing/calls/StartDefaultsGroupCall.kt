/*
 * Opens a defaults group element inside the current stack frame when replayed.
 */
package io.heap.autocapture.compose.tree.processing.calls

import io.heap.autocapture.compose.tree.processing.stack.CompositionStack

internal class StartDefaultsGroupCall : ProcessableGroupCall {
    override fun process(compositionStack: CompositionStack) {
        val currentStackFrame = compositionStack.currentStackFrame
        // There must already be a frame holding a restart group element for the defaults group to
        // nest under.
        if (currentStackFrame == null || currentStackFrame.isEmpty()) {
            throw IllegalStateException(
                "Failed to process Composer.startDefaults call: Missing " +
                        "CompositionStackFrame with initial RestartGroupStackElement."
            )
        }

        // A defaults group cannot begin inside a region that is being skipped.
        if (currentStackFrame.isSkipInProgress) {
            throw IllegalStateException(
                "Illegal attempt to process defaults group in stack frame that is currently " +
                        "being skipped."
            )
        }

        currentStackFrame.startNewDefaultsGroupStackElement()
    }
}

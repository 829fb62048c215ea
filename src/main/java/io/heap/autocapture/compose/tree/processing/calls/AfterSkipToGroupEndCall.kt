/*
 * Marks the end of a skipped region on the current stack frame when the batch is replayed. A
 * missing frame means the buffered call sequence is broken, so it throws.
 */
package io.heap.autocapture.compose.tree.processing.calls

import androidx.compose.runtime.RecomposeScope

import io.heap.autocapture.compose.tree.processing.stack.CompositionStack

internal class AfterSkipToGroupEndCall(recomposeScope: RecomposeScope) :
    RestartGroupCall(recomposeScope) {
    override fun process(compositionStack: CompositionStack) {
        val currentStackFrame = compositionStack.currentStackFrame
            ?: throw IllegalStateException(
                "AfterSkipToGroupEndCall: Unable to resolve stack frame for recompose scope " +
                        "with hash code: ${recomposeScope.hashCode()}."
            )
        currentStackFrame.onSkipEnded()
    }
}

/*
 * Tracks nested composition passes as a stack of frames, one per recompose scope. Ending a frame
 * pops it, hands it and its new parent to the shadow composition, then lets the parent record the
 * popped frame's root restart group as an invalidation.
 */
package io.heap.autocapture.compose.tree.processing.stack

import androidx.compose.runtime.RecomposeScope
import io.heap.autocapture.compose.tree.interfaces.ShadowComposition
import io.heap.core.logs.HeapLogger
import java.util.Stack

internal class CompositionStack(private val shadowComposition: ShadowComposition) {
    internal val stackFrames = Stack<CompositionStackFrame>()

    fun isEmpty(): Boolean = stackFrames.empty()

    val currentStackFrame: CompositionStackFrame?
        get() = if (!isEmpty()) stackFrames.peek() else null

    fun startNewStackFrame(recomposeScope: RecomposeScope): CompositionStackFrame =
        stackFrames.push(CompositionStackFrame(recomposeScope, shadowComposition))

    fun endCurrentStackFrame(): CompositionStackFrame {
        // Popping first means currentStackFrame below refers to the parent, or null when the
        // popped frame was the outermost.
        val poppedStackFrame = stackFrames.pop()
        shadowComposition.updateWithStackFrame(
            stackFrame = poppedStackFrame,
            parentStackFrame = currentStackFrame,
        )
        currentStackFrame?.onStackFramePopped(poppedStackFrame)

        if (stackFrames.empty()) {
            HeapLogger.trace {
                "(CompositionStack) Printing shadow composition ${shadowComposition.hashCode()}: ${shadowComposition.toString()}"
            }
        }

        return poppedStackFrame
    }
}

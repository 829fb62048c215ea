/*
 * Opens a restart group element that carries the composable's identifying details, choosing first
 * which stack frame should hold it.
 */
package io.heap.autocapture.compose.tree.processing.calls

import androidx.compose.runtime.RecomposeScope

import io.heap.autocapture.compose.tree.processing.stack.CompositionStack

internal class StartRestartGroupCall(
    recomposeScope: RecomposeScope,
    val className: String?,
    val methodName: String?,
    val text: String?,
    val contentDescription: String?,
    val heapRedactSetting: Boolean?,
    val key: Int,
    private val isLambda: Boolean = false
) : RestartGroupCall(recomposeScope) {
    override fun process(compositionStack: CompositionStack) {
        val currentStackFrame = compositionStack.run {
            // A new frame begins when the stack is empty or the current frame is mid-skip;
            // otherwise the group nests in the current frame. Example: a start arriving between
            // BeforeSkipToGroupEnd and AfterSkipToGroupEnd on the current frame gets a frame of
            // its own.
            if (isEmpty() || currentStackFrame?.isSkipInProgress == true) {
                startNewStackFrame(recomposeScope)
            } else {
                // A non-empty stack with no current frame is an inconsistent state, so it throws
                // instead of creating a frame.
                currentStackFrame
                    ?: throw IllegalStateException(
                        "StartRestartGroupCall: Unable to resolve stack frame for recompose " +
                                "scope with hash code: ${recomposeScope.hashCode()}."
                    )
            }
        }

        currentStackFrame.startNewRestartGroupStackElement(
            recomposeScope = recomposeScope,
            className = className,
            methodName = methodName,
            text = text,
            contentDescription = contentDescription,
            heapRedactSetting = heapRedactSetting,
            key = key,
            isLambda = isLambda
        )
    }
}

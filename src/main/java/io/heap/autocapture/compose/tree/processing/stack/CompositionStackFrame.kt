/*
 * Builds a tree of restart and defaults group elements for one composition frame, with a stack
 * tracking which group is open. Each start call links the new element as a child of the open
 * element, or makes it the root when nothing is open, then pushes it. Each end call pops the
 * element and checks its type, so starts and ends must nest in matching order. The frame's size
 * and delta come from its root restart group, which the first restart group start must set before
 * they are read.
 */
package io.heap.autocapture.compose.tree.processing.stack

import androidx.compose.runtime.RecomposeScope
import io.heap.autocapture.compose.tree.interfaces.ShadowComposition
import java.util.Stack

internal class CompositionStackFrame(
    val recomposeScope: RecomposeScope,
    private val shadowComposition: ShadowComposition,
) {
    /**
     * Set only when a restart group starts with the stack empty; reading size, delta or
     * onStackFramePopped on this frame before then throws, since the property is lateinit.
     */
    internal lateinit var rootRestartGroup: RestartGroupStackElement

    internal val stackElements = Stack<SkippableGroupStackElement>()

    val size: Int
        get() = rootRestartGroup.size

    val delta: Int
        get() = rootRestartGroup.delta

    fun isEmpty(): Boolean = stackElements.empty()

    private val currentStackElement: SkippableGroupStackElement?
        get() = if (!isEmpty()) stackElements.peek() else null

    fun startNewRestartGroupStackElement(
        recomposeScope: RecomposeScope,
        className: String?,
        methodName: String?,
        text: String?,
        contentDescription: String?,
        heapRedactSetting: Boolean?,
        key: Int,
        isLambda: Boolean = false,
    ): RestartGroupStackElement {
        val restartGroupStackElement = RestartGroupStackElement(
            recomposeScope,
            className,
            methodName,
            text,
            contentDescription,
            heapRedactSetting,
            key,
            isLambda,
            shadowComposition,
        )

        // If this is the root frame, set it as such.
        currentStackElement?.run {
            visitChild(restartGroupStackElement)
        }
            ?: run {
                // Reached only when no element is open, because visitChild returns Unit and the
                // run block above never yields null; a later start on an empty stack replaces the
                // root.
                rootRestartGroup = restartGroupStackElement
            }

        stackElements.push(restartGroupStackElement)
        return restartGroupStackElement
    }

    fun endCurrentRestartGroupStackElement(): RestartGroupStackElement {
        val stackElement = stackElements.pop()
        // A mismatched pop, such as ending a restart group while a defaults group is open, still
        // removes that element before throwing.
        return stackElement as? RestartGroupStackElement
            ?: throw IllegalArgumentException("Incorrect class for stack element: ${stackElement::class.java.name}. Should be RestartGroupStackElement.")
    }

    fun startNewDefaultsGroupStackElement(): DefaultsGroupStackElement {
        val defaultsGroupStackElement = currentStackElement?.let { stackElement ->
            if (stackElement !is RestartGroupStackElement) {
                throw IllegalArgumentException("Invalid type for currentStackElement in startNewDefaultsGroupStackElement: ${stackElement::class.java.name}. currentStackElement must be an instance of RestartGroupStackElement")
            }

            // The defaults group's original size is taken from the first child of the parent's tree node,
            // or 0 if the parent has no known tree node.
            val parentNode = shadowComposition.treeNodeForRecomposeScope(stackElement.recomposeScope)
            val offset = parentNode?.let { shadowComposition.getFirstChildOfNode(it).size } ?: 0

            val defaultGroupStartElement = DefaultsGroupStackElement(origSize = offset)
            stackElement.visitChild(defaultGroupStartElement)
            stackElements.push(defaultGroupStartElement)
            defaultGroupStartElement
        }

        return defaultsGroupStackElement
            ?: throw IllegalStateException("currentStackElement cannot be null when attempting to push a new defaults group.")
    }

    fun endCurrentDefaultsGroupStackElement(): DefaultsGroupStackElement {
        val stackElement = stackElements.pop()
        return stackElement as? DefaultsGroupStackElement
            ?: throw ClassCastException("Incorrect class for stack element: ${stackElement::class.java.name}. Should be DefaultsGroupStackElement.")
    }

    internal var isSkipInProgress: Boolean = false
        private set

    fun onSkipStarted() {
        isSkipInProgress = true
        // Marks only the innermost open element as skipped, so its size becomes its original size
        // plus the deltas of its recorded invalidations.
        currentStackElement?.onSkipStarted() ?: throw IllegalStateException("Missing stack element in onSkipStarted.")
    }

    fun onSkipEnded() {
        isSkipInProgress = false
    }

    fun onStackFramePopped(poppedStackFrame: CompositionStackFrame) {
        // A nested frame that ends while this frame has an open element is recorded there, and a
        // skipped element adds that root's delta to its size; with nothing open it is dropped.
        currentStackElement?.recordInvalidation(poppedStackFrame.rootRestartGroup)
    }
}

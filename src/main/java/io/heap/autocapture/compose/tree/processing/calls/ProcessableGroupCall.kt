/*
 * A buffered composer callback that is applied to a CompositionStack when processed.
 */
package io.heap.autocapture.compose.tree.processing.calls

import io.heap.autocapture.compose.tree.processing.stack.CompositionStack

internal sealed interface ProcessableGroupCall {
    fun process(compositionStack: CompositionStack)
}

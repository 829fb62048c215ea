package io.heap.autocapture.compose.instrumentation

import androidx.compose.runtime.RecomposeScope

/**
 * An interface for gating text change events. Specifically,
 * TextChangeEventGate is responsible for determining whether a text change event
 * should be fired for a given text input composable.
 */
interface TextChangeEventGate<T> {
    /**
     * A method used to determine whether a text change event should be fired for a given text
     * input composable.
     *
     * @param recomposeScope the recompose scope in which the text change event we are currently
     * capturing occurred.
     * @param currentTimeMs the time at which the text change event we are currently capturing occurred.
     * @param currentTextValue the text value at the time at which the text change event we
     * are currently capturing occurred.
     *
     * @return true when the text change event should be fired, false otherwise.
     */
    fun shouldFireEvent(
        recomposeScope: RecomposeScope,
        currentTimeMs: Long,
        currentTextValue: T
    ): Boolean
}

package io.heap.autocapture.compose.instrumentation

import androidx.compose.runtime.RecomposeScope

/**
 * An implementation of TextChangeEventGate<String>.
 *
 * The StringTextChangeEventGate is responsible for determining whether a text change event
 * should be fired for a given text input composable.
 *
 * @see TextChangeEventGate
 */
class StringTextChangeEventGate : TextChangeEventGate<String> {

    /**
     * Zero means no change has been recorded; a real event stamped at 0 is treated the same way.
     */
    var mostRecentTextChangeTimeMs: Long = 0L

    /* The hash code of the recompose scope of the most recent text change.
     *
     * Null until the first text change has been seen.
     */
    var mostRecentTextChangeRecomposeScopeHashCode: Int? = null

    override fun shouldFireEvent(
        recomposeScope: RecomposeScope,
        currentTimeMs: Long,
        currentTextValue: String
    ): Boolean {
        // Only the hash is kept, so this gate holds no reference to the scope itself.
        val recomposeScopeHashCode = recomposeScope.hashCode()

        val previousTextChangeRecomposeScopeHashCode =
            mostRecentTextChangeRecomposeScopeHashCode
        val previousTextChangeTimeMs = mostRecentTextChangeTimeMs

        // Both fields are overwritten before the checks, so a suppressed event still moves the
        // window start; steady typing every 900 ms never reaches the 1000 ms gap.
        mostRecentTextChangeRecomposeScopeHashCode = recomposeScopeHashCode
        mostRecentTextChangeTimeMs = currentTimeMs

        return when {
            previousTextChangeRecomposeScopeHashCode == null -> {
                // previous text change recompose scope was not yet set, meaning
                // this is the first text change seen by this gate
                true
            }
            // Hash codes can collide, so two distinct scopes with equal hashes share one batch
            // window.
            previousTextChangeRecomposeScopeHashCode != recomposeScopeHashCode -> {
                // we are now receiving text change events for a different recompose scope
                true
            }
            previousTextChangeTimeMs == 0L -> {
                // no previous text change time is recorded; it is valid to fire this event
                true
            }
            // Strictly greater: with the previous change at 5000 and the current one at 6000, the
            // gap is exactly 1000 and the event is suppressed; at 6001 it fires.
            currentTimeMs - previousTextChangeTimeMs > BATCH_WINDOW_MS -> {
                // we are now outside the batch window, so it is valid to fire this event
                true
            }
            // Otherwise, the event is within the batch window; it is invalid to fire
            // this event.
            else -> false
        }
    }

    companion object {
        /* If more than BATCH_WINDOW_MS milliseconds pass between subsequent
         * text change events for the same recompose scope, we should fire both
         * events (rather than just the first).
         */
        const val BATCH_WINDOW_MS = 1000L
    }
}

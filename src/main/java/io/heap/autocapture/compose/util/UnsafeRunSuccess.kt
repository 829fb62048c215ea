package io.heap.autocapture.compose.util

/**
 * Result when the block finished without throwing. Both callbacks are ignored.
 */
internal object UnsafeRunSuccess : UnsafeRunResult() {
    /**
     * Execute [callback] if [runUnsafe] represents the [block]
     * passed to that function failed to run successfully. Otherwise,
     * do nothing.
     */
    override fun onFailure(callback: () -> Unit): UnsafeRunResult {
        return this
    }

    /**
     * Execute [callback] if [runUnsafe] represents the [block]
     * passed to that function was not run because [Bailer] had
     * previously bailed. Otherwise, do nothing.
     */
    override fun onBailed(callback: () -> Unit): UnsafeRunResult {
        return this
    }
}

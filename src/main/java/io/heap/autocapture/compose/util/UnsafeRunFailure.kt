package io.heap.autocapture.compose.util

/**
 * Result when the block threw and runUnsafe bailed. Only onFailure callbacks run.
 */
internal object UnsafeRunFailure : UnsafeRunResult() {
    /**
     * Execute [callback] if [runUnsafe] represents the [block]
     * passed to that function failed to run successfully. Otherwise,
     * do nothing.
     */
    override fun onFailure(callback: () -> Unit): UnsafeRunResult {
        // By this point Bailer.bail has already run, so the callback sees the bailed state.
        callback()
        return this
    }

    /**
     * Execute [callback] if [runUnsafe] represents the [block]
     * passed to that function was not run because [Bailer] had
     * previously bailed. Otherwise, do nothing.
     */
    override fun onBailed(callback: () -> Unit): UnsafeRunResult = this
}

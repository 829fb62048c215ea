package io.heap.autocapture.compose.util

/**
 * Outcome of [runUnsafe], with callbacks for the failed and bailed cases.
 */
sealed class UnsafeRunResult {
    /**
     * Execute [callback] if [runUnsafe] represents the [block]
     * passed to that function failed to run successfully. Otherwise,
     * do nothing.
     */
    abstract fun onFailure(callback: () -> Unit): UnsafeRunResult

    /**
     * Execute [callback] if [runUnsafe] represents the [block]
     * passed to that function was not run because [Bailer] had
     * previously bailed. Otherwise, do nothing.
     */
    abstract fun onBailed(callback: () -> Unit): UnsafeRunResult
}

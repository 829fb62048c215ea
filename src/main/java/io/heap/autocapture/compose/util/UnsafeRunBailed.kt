package io.heap.autocapture.compose.util

/**
 * Result when runUnsafe skipped the block because Bailer had already bailed. Only onBailed
 * callbacks run.
 */
internal object UnsafeRunBailed : UnsafeRunResult() {
    /**
     * Execute [callback] if [runUnsafe] represents the [block]
     * passed to that function failed to run successfully. Otherwise,
     * do nothing.
     */
    override fun onFailure(callback: () -> Unit): UnsafeRunResult = this

    /**
     * Execute [callback] if [runUnsafe] represents the [block]
     * passed to that function was not run because [Bailer] had
     * previously bailed. Otherwise, do nothing.
     */
    override fun onBailed(callback: () -> Unit): UnsafeRunResult {
        // Returns this so the caller can chain onFailure after onBailed.
        callback()
        return this
    }
}

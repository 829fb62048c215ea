package io.heap.autocapture.compose.util

import io.heap.core.common.bail.Bailer

/**
 * Runs [block] unless [Bailer] has already bailed. Any error thrown by
 * [block] bails instead of propagating.
 */
fun runUnsafe(block: () -> Unit): UnsafeRunResult {
    // Once any block throws, Bailer has bailed, and every later call skips its block.
    return try {
        if (Bailer.hasBailed()) {
            // Skipped calls report UnsafeRunBailed, which is distinct from a block that failed on
            // this call.
            UnsafeRunBailed
        } else {
            block()
            UnsafeRunSuccess
        }
    } catch (death: ThreadDeath) {
        // It's bad juju to catch and swallow `ThreadDeath`. Rethrow it here.
        throw death
    } catch (e: Throwable) {
        // Any Throwable except ThreadDeath, including Errors, is swallowed here so it never
        // reaches the caller.
        Bailer.bail(e)
        // The caller sees UnsafeRunFailure, never the exception itself.
        UnsafeRunFailure
    }
}

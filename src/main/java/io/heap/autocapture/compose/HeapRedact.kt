package io.heap.autocapture.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.key

/**
 * Marks the text composables passed to the content parameter for redaction.
 *
 * @param redact A [Boolean] value indicating whether to redact or not.
 * @param content The [Composable] that is composed underneath [HeapRedact].
 */
@Composable
fun HeapRedact(redact: Boolean, content: @Composable () -> Unit) {
    // Keying on redact restarts the content's composition whenever the flag flips, discarding its
    // remembered state.
    key(redact) {
        content()
    }
}

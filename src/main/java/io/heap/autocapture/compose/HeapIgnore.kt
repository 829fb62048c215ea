/*
 * Holds an ignore flag, false by default, that HeapIgnore sets for everything composed inside it.
 */
package io.heap.autocapture.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf

/**
 * PublishedApi lets the public inline HeapIgnore reference this internal value.
 */
@PublishedApi
internal val LocalHeapIgnore = compositionLocalOf { false }

@Composable
inline fun HeapIgnore(ignore: Boolean, noinline content: @Composable () -> Unit) {
    CompositionLocalProvider(LocalHeapIgnore provides ignore) {
        content()
    }
}

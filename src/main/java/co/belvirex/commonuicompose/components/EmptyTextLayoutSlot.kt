/*
 * Provides a composable slot lambda whose body emits no UI at all.
 */
package co.belvirex.commonuicompose.components

import androidx.compose.runtime.Composable

/**
 * @see TextLayouts
 */
internal object EmptyTextLayoutSlot {
    val content: @Composable () -> Unit = { }
}

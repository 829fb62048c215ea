/*
 * A composable that emits nothing, for filling a composable slot with no content.
 */
package co.belvirex.commonuicompose.components

import androidx.compose.runtime.Composable

internal object EmptySlot {
    @Composable
    operator fun invoke() { }
}

/*
 * Declares a ColumnScope extension composable with an empty body, so calling it inside a Column
 * emits nothing.
 */
package co.belvirex.commonuicompose.theme.colors

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

@Composable
fun ColumnScope.ColorSwatchCardContent() {
}

/*
 * Composable that hands ColorSwatchRow the label "Black" paired with Color.Black.
 */
package co.belvirex.commonuicompose.theme.colors

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
fun BlackColorSwatchRow() {
    ColorSwatchRow("Black", Color.Black)
}

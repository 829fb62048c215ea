/*
 * Composable that passes Color.Black alone, with no label, to ColorSwatch.
 */
package co.belvirex.commonuicompose.theme.colors

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
fun BlackColorSwatch() {
    ColorSwatch(Color.Black)
}

/*
 * Renders Compose's built-in red, green and blue colours as one labelled swatch group that does
 * not depend on any app theme.
 */
package co.belvirex.commonuicompose.theme.colors

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import kotlinx.collections.immutable.persistentListOf

@Composable
fun AndroidColorSwatches() {
    val colors = persistentListOf(
        ColorSwatch("Android Red", Color.Red),
        ColorSwatch("Android Green", Color.Green),
        ColorSwatch("Android Blue", Color.Blue)
    )
    // ColorSwatchesGroup gets the entries in list order: red, green, blue.
    ColorSwatchesGroup("Android Colors",colors)
}

/*
 * Draws palette entries as labelled color squares. A group gives a title followed by one row per
 * swatch, and each row puts a fixed 40dp square before its label.
 */
package co.belvirex.commonuicompose.theme.colors

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import co.belvirex.commonuicompose.theme.BelvirexTheme
import kotlinx.collections.immutable.ImmutableList

/** A named color of a swatch group. */
data class ColorSwatch(val label: String, val color: Color)

/**
 * Shares its name with the ColorSwatch data class: a single Color argument resolves to this
 * function, while a label and a color build the data class.
 */
@Composable
fun ColorSwatch(color: Color) {
    Box(Modifier.size(40.dp).background(color))
}

@Composable
fun ColorSwatchRow(label: String, color: Color) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        ColorSwatch(color)
        Text(label, Modifier.padding(start = 8.dp), color = BelvirexTheme.colorPalette.textColors.primaryColor)
    }
}

@Composable
fun ColorSwatchesGroup(title: String, swatches: ImmutableList<ColorSwatch>) {
    // The title takes the h3 style and the pageTitle color, while the rows use primaryColor.
    Column(Modifier.padding(8.dp)) {
        Text(title, style = BelvirexTheme.typography.h3, color = BelvirexTheme.colorPalette.textColors.pageTitle)
        swatches.forEach { ColorSwatchRow(it.label, it.color) }
    }
}

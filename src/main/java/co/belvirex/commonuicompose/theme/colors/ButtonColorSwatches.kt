/*
 * Reads the button colours from BelvirexTheme.colorPalette.buttonColors and passes them as
 * labelled entries to ColorSwatchesGroup under the title Button Colors.
 */
package co.belvirex.commonuicompose.theme.colors

import androidx.compose.runtime.Composable
import co.belvirex.commonuicompose.theme.BelvirexTheme
import kotlinx.collections.immutable.persistentListOf

/**
 * Shows the six button colours of the current BelvirexTheme palette, primary first, then secondary.
 */
@Composable
fun ButtonColorSwatches() {
    // Each label is the property name as written, so renaming a palette field means editing its
    // string here too; persistentListOf gives the group an immutable list.
    val buttonColors = persistentListOf(
        ColorSwatch("primaryFill", BelvirexTheme.colorPalette.buttonColors.primaryFill),
        ColorSwatch("primaryText",BelvirexTheme.colorPalette.buttonColors.primaryText),
        ColorSwatch("primaryOutlineColor", BelvirexTheme.colorPalette.buttonColors.primaryOutlineColor),
        ColorSwatch("secondaryFill", BelvirexTheme.colorPalette.buttonColors.secondaryFill),
        ColorSwatch("secondaryText", BelvirexTheme.colorPalette.buttonColors.secondaryText),
        ColorSwatch("secondaryOutlineColor", BelvirexTheme.colorPalette.buttonColors.secondaryOutlineColor)
    )
    ColorSwatchesGroup("Button Colors", buttonColors)
}

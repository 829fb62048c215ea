/*
 * Collects the nine core colours of BelvirexTheme.colorPalette into labelled entries and hands
 * them to ColorSwatchesGroup as a single group titled Core Colors, so the palette can be checked
 * by eye.
 */
package co.belvirex.commonuicompose.theme.colors

import androidx.compose.runtime.Composable
import co.belvirex.commonuicompose.theme.BelvirexTheme
import kotlinx.collections.immutable.persistentListOf

/**
 * Shows the core colours of the current BelvirexTheme palette as one labelled group, so it must run
 * inside that theme's composition.
 */
@Composable
fun CoreColorSwatches() {
    // The entries run from page, header, input, modal and tab bar backgrounds, through dividing
    // lines and icon colours, to the brand colour; the group receives them in this order.
    val coreColors = persistentListOf(
        ColorSwatch("pageColor", BelvirexTheme.colorPalette.coreColors.pageColor),
        ColorSwatch("headerBackground", BelvirexTheme.colorPalette.coreColors.headerBackground),
        ColorSwatch("inputBackground", BelvirexTheme.colorPalette.coreColors.inputBackground),
        ColorSwatch("modalBackground", BelvirexTheme.colorPalette.coreColors.modalBackground),
        ColorSwatch("tabBar", BelvirexTheme.colorPalette.coreColors.tabBar),
        ColorSwatch("dividingLines", BelvirexTheme.colorPalette.coreColors.dividingLines),
        ColorSwatch("primaryIcon", BelvirexTheme.colorPalette.coreColors.primaryIcon),
        ColorSwatch("secondaryIcon", BelvirexTheme.colorPalette.coreColors.secondaryIcon),
        ColorSwatch("brandColorPrimary", BelvirexTheme.colorPalette.coreColors.brandColorPrimary)
    )
    ColorSwatchesGroup("Core Colors", coreColors)

}

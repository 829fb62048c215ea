/*
 * Builds eight labelled entries from BelvirexTheme.colorPalette.stateColors and passes them as one
 * list to ColorSwatchesGroup under the title State Colors.
 */
package co.belvirex.commonuicompose.theme.colors

import androidx.compose.runtime.Composable
import co.belvirex.commonuicompose.theme.BelvirexTheme
import kotlinx.collections.immutable.persistentListOf

/**
 * Shows the state colours of the current BelvirexTheme palette as one labelled group.
 */
@Composable
fun StateColorSwatches() {
    // Each label repeats its property name, so the swatch text names the palette field; a renamed
    // or added state colour has to be edited here by hand.
    val stateColors = persistentListOf(
        ColorSwatch("subscriptions", BelvirexTheme.colorPalette.stateColors.subscriptions),
        ColorSwatch("favorites", BelvirexTheme.colorPalette.stateColors.favorites),
        ColorSwatch("reviews", BelvirexTheme.colorPalette.stateColors.reviews),
        ColorSwatch("success", BelvirexTheme.colorPalette.stateColors.success),
        ColorSwatch("error", BelvirexTheme.colorPalette.stateColors.error),
        ColorSwatch("warning", BelvirexTheme.colorPalette.stateColors.warning),
        ColorSwatch("disabled", BelvirexTheme.colorPalette.stateColors.disabled),
        ColorSwatch("skeleton", BelvirexTheme.colorPalette.stateColors.skeleton)
    )
    ColorSwatchesGroup("State Colors", stateColors)
}

/*
 * Turns the eight colours in BelvirexTheme.colorPalette.textColors into labelled entries and
 * passes them to ColorSwatchesGroup under the title Text Colors.
 */
package co.belvirex.commonuicompose.theme.colors

import androidx.compose.runtime.Composable
import co.belvirex.commonuicompose.theme.BelvirexTheme
import kotlinx.collections.immutable.persistentListOf

/**
 * Shows the text colours of the current BelvirexTheme palette as one labelled group.
 */
@Composable
fun TextColorSwatches() {
    // General text colours come first, then the product title and the three price colours, so the
    // related price shades sit next to each other in the group.
    val textColors = persistentListOf(
        ColorSwatch("pageTitle", BelvirexTheme.colorPalette.textColors.pageTitle),
        ColorSwatch("primaryColor", BelvirexTheme.colorPalette.textColors.primaryColor),
        ColorSwatch("secondaryColor", BelvirexTheme.colorPalette.textColors.secondaryColor),
        ColorSwatch("legalText", BelvirexTheme.colorPalette.textColors.legalText),
        ColorSwatch("productTitle", BelvirexTheme.colorPalette.textColors.productTitle),
        ColorSwatch("priceText", BelvirexTheme.colorPalette.textColors.priceText),
        ColorSwatch("strikethroughPriceText", BelvirexTheme.colorPalette.textColors.strikethroughPriceText),
        ColorSwatch("salePriceText", BelvirexTheme.colorPalette.textColors.salePriceText)
    )
    ColorSwatchesGroup("Text Colors", textColors)
}

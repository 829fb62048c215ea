/*
 * Groups the theme's colors into four plain data classes with no defaults, so every value must be
 * supplied whenever a palette is built; the fallback palette is LightColorPalette.
 */
package co.belvirex.commonuicompose.theme.colors

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/** The four color groups the theme provides. */
data class BelvirexColorPalette(
    val coreColors: BelvirexCoreColors,
    val textColors: BelvirexTextColors,
    val buttonColors: BelvirexButtonColors,
    val stateColors: BelvirexStateColors
)

/**
 * TextLineOption and SummaryRow read primaryColor and secondaryColor from here.
 */
data class BelvirexTextColors(
    val pageTitle: Color,
    val primaryColor: Color,
    val secondaryColor: Color,
    val legalText: Color,
    val productTitle: Color,
    val priceText: Color,
    val strikethroughPriceText: Color,
    val salePriceText: Color
)

/**
 * Besides its colors, each button style carries an elevation as a Dp.
 */
data class BelvirexButtonColors(
    val primaryFill: Color,
    val primaryText: Color,
    val primaryOutlineColor: Color,
    val primaryShadowColor: Color,
    val primaryElevation: Dp,
    val secondaryFill: Color,
    val secondaryText: Color,
    val secondaryOutlineColor: Color,
    val secondaryShadowColor: Color,
    val secondaryElevation: Dp
)

data class BelvirexStateColors(
    val subscriptions: Color,
    val favorites: Color,
    val reviews: Color,
    val success: Color,
    val error: Color,
    val warning: Color,
    val disabled: Color,
    val skeleton: Color
)

/** The palette of components drawn outside any BelvirexTheme. */
fun defaultLocalColorPalette(): BelvirexColorPalette = LightColorPalette

/*
 * Builds the light palette from four public groups of core, text, button and state colors and
 * bundles them into LightColorPalette. Unlike the dark groups, each group here is public, so a
 * caller can use one group on its own.
 */
package co.belvirex.commonuicompose.theme.colors

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Every surface is pure white, so only dividing lines separate regions; icons use a near-black
 * primary and a grey secondary.
 */
val LightCoreColors = BelvirexCoreColors(
    pageColor = Color(0xFFFFFFFF),
    headerBackground = Color(0xFFFFFFFF),
    inputBackground = Color(0xFFFFFFFF),
    modalBackground = Color(0xFFFFFFFF),
    multiTabBackground = Color(0xFFFFFFFF),
    tabBar = Color(0xFFFFFFFF),
    dividingLines = Color(0xFFE3E3E3),
    primaryIcon = Color(0xFF121212),
    secondaryIcon = Color(0xFF727272),
    brandColorPrimary =Color(0xFF000000) ,
    elevation = 4.dp,
    shadowsEnabled = false
)

/**
 * Secondary, legal, product-title and strikethrough text share one grey, and the sale price uses
 * the red also set for favorites and error.
 */
val LightTextColors = BelvirexTextColors(
    pageTitle = Color(0xFF121212),
    primaryColor = Color(0xFF121212),
    secondaryColor = Color(0xFF727272),
    legalText = Color(0xFF727272),
    productTitle = Color(0xFF727272),
    priceText =Color(0xFF121212) ,
    strikethroughPriceText = Color(0xFF727272),
    salePriceText = Color(0xFFD91E18)
)

/**
 * The primary button is a black fill with white text, and the secondary is a white fill with black
 * text and outline; alpha 0x00 keeps the primary outline and all shadows transparent.
 */
val LightButtonColors = BelvirexButtonColors(
    primaryFill = Color(0xFF000000),
    primaryText= Color(0xFFFFFFFF),
    primaryOutlineColor = Color(0x00FFFFFF),
    primaryShadowColor = Color(0x00FFFFFF),
    primaryElevation = 4.dp,
    secondaryFill = Color(0xFFFFFFFF),
    secondaryText = Color(0xFF000000),
    secondaryOutlineColor = Color(0xFF000000),
    secondaryShadowColor = Color(0x00FFFFFF),
    secondaryElevation = 4.dp
)

/**
 * Several entries repeat text colors. For example, favorites and salePriceText are
 * both 0xFFD91E18, so changing one leaves the other unchanged.
 */
val LightStateColors = BelvirexStateColors(
    subscriptions = Color(0xFF008000),
    favorites = Color(0xFFD91E18),
    reviews = Color(0xFFFFAF02),
    success = Color(0xFF008000),
    error = Color(0xFFD91E18),
    warning =  Color(0xFFFFAF02),
    disabled = Color(0xFFB1B1B1),
    skeleton = Color(0xFFE3E3E3)
)


/**
 * Has the same four-group shape as DarkColorPalette, so either one fits wherever a
 * BelvirexColorPalette is expected.
 */
val LightColorPalette = BelvirexColorPalette(
    coreColors = LightCoreColors,
    textColors = LightTextColors,
    buttonColors = LightButtonColors,
    stateColors = LightStateColors
)

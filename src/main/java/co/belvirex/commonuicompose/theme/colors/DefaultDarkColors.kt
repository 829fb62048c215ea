/*
 * Builds the dark palette from four private groups of core, text, button and state colors, and
 * exposes only the assembled DarkColorPalette. Each color is an ARGB long, so its leading byte is
 * the alpha.
 */
package co.belvirex.commonuicompose.theme.colors

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Page and header share one shade, while modal, multi-tab and tab bar share another; elevation is
 * 4.dp while shadowsEnabled is false.
 */
private val DarkCoreColors = BelvirexCoreColors(
    pageColor = Color(0xFF121212),
    headerBackground = Color(0xFF121212),
    inputBackground = Color(0xFF3B3B3B),
    modalBackground = Color(0xFF2A2A2A),
    multiTabBackground =Color(0xFF2A2A2A),
    tabBar = Color(0xFF2A2A2A),
    dividingLines = Color(0xFF5B5B5B),
    primaryIcon = Color(0xFFFDFDFD),
    secondaryIcon = Color(0xFFABABAB),
    brandColorPrimary =Color(0xFFFDFDFD) ,
    elevation = 4.dp,
    shadowsEnabled = false
)
/**
 * Sale price repeats the shade used by error and favorites in the state group, and each copy is
 * written out separately.
 */
private val DarkTextColors = BelvirexTextColors(
    pageTitle = Color(0xFFFDFDFD),
    primaryColor = Color(0xFFFDFDFD),
    secondaryColor = Color(0xFFABABAB),
    legalText = Color(0xFFABABAB),
    productTitle = Color(0xFFABABAB),
    priceText = Color(0xFFFDFDFD),
    strikethroughPriceText = Color(0xFFABABAB),
    salePriceText = Color(0xFFE67161)
)
/**
 * The outline and shadow entries have alpha 0x00, so they are fully transparent; the secondary
 * button's fill and text swap the primary button's pair.
 */
private val DarkButtonColors = BelvirexButtonColors(
    primaryFill = Color(0xFFFDFDFD),
    primaryText = Color(0xFF121212),
    primaryOutlineColor = Color(0x00FFFFFF),
    primaryShadowColor = Color(0x00FFFFFF),
    primaryElevation = 4.dp,
    secondaryFill = Color(0xFF121212),
    secondaryText = Color(0xFFFDFDFD),
    secondaryOutlineColor = Color(0xFFFDFDFD),
    secondaryShadowColor = Color(0x00FFFFFF),
    secondaryElevation = 4.dp
)
/**
 * These values repeat core and text colors. For example, salePriceText and error both
 * use 0xFFE67161, so changing one shade does not change the other.
 */
private val DarkStateColors = BelvirexStateColors(
    subscriptions = Color(0xFF58B660),
    favorites = Color(0xFFE67161),
    reviews = Color(0xFFFFE587),
    success = Color(0xFF58B660),
    error = Color(0xFFE67161),
    warning = Color(0xFF2A2A2A),
    disabled =Color(0xFF5B5B5B) ,
    skeleton = Color(0xFF3B3B3B)
)
/**
 * This is the only public value in the file, so the private groups can be reached only through it.
 */
val DarkColorPalette = BelvirexColorPalette(
    coreColors = DarkCoreColors,
    textColors = DarkTextColors,
    buttonColors = DarkButtonColors,
    stateColors = DarkStateColors
)

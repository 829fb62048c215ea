package co.belvirex.commonuicompose.theme.colors

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Shadows stay off here, so the 4.dp elevation is carried in the palette even though shadows are
 * not drawn.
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
private val DarkTextColors = BelvirexTextColors(
    headlineColor = Color(0xFFFDFDFD),
    primaryColor = Color(0xFFFDFDFD),
    primaryFadedColor = Color(0xFFABABAB),
    accentColor = Color(0xFFABABAB),
    primaryActiveColor = Color(0xFFABABAB),
    primaryInvertedColor = Color(0xFFFDFDFD),
    placeholderText = Color(0xFFABABAB),
    disabledText = Color(0xFFE67161)
)
/**
 * Backgrounds set to 0x00FFFFFF have zero alpha, so they render fully transparent. The white RGB
 * part has no visible effect.
 */
private val DarkButtonColors = BelvirexButtonColors(
    solidPrimaryBackground = Color(0xFFFDFDFD),
    solidPrimaryTextColor = Color(0xFF121212),
    solidSecondaryBackground = Color(0x00FFFFFF),
    outlinePrimaryBackground = Color(0x00FFFFFF),
    outlineCornerRadius = 4.dp,
    outlinePrimaryColor = Color(0xFF121212),
    outlinePrimaryBorderColor = Color(0xFFFDFDFD),
    outlineSecondaryBorderColor = Color(0xFFFDFDFD),
    inputSolidBackgroundColor = Color(0x00FFFFFF),
    inputOutlineCornerRadius = 4.dp
)
/**
 * These values repeat core and text colors. For example, disabledText and disabledBorderColor both
 * use 0xFFE67161, so changing one shade does not change the other.
 */
private val DarkStateColors = BelvirexStateColors(
    errorTextColor = Color(0xFF58B660),
    errorTextDisabledColor = Color(0xFFE67161),
    cyberPinkColor = Color(0xFFFFE587),
    errorBorderColor = Color(0xFF58B660),
    disabledBorderColor = Color(0xFFE67161),
    disabledNeutralColor = Color(0xFF2A2A2A),
    skeletonBackgroundColor =Color(0xFF5B5B5B) ,
    successColor = Color(0xFF3B3B3B)
)
/**
 * Public dark palette. It takes the same four groups as LightColorPalette, so both themes expose
 * the same fields.
 */
val DarkColorPalette = BelvirexColorPalette(
    core = DarkCoreColors,
    text = DarkTextColors,
    button = DarkButtonColors,
    state = DarkStateColors
)

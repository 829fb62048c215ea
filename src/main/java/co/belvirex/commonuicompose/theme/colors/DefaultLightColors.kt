package co.belvirex.commonuicompose.theme.colors

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Every background here is opaque white, so surfaces are told apart only by dividingLines and
 * elevation.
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

val LightTextColors = BelvirexTextColors(
    headlineColor = Color(0xFF121212),
    primaryColor = Color(0xFF121212),
    primaryFadedColor = Color(0xFF727272),
    accentColor = Color(0xFF727272),
    primaryActiveColor = Color(0xFF727272),
    primaryInvertedColor =Color(0xFF121212) ,
    placeholderText = Color(0xFF727272),
    disabledText = Color(0xFFD91E18)
)

/**
 * Solid primary is black with white text. The outline border uses the same black.
 */
val LightButtonColors = BelvirexButtonColors(
    solidPrimaryBackground = Color(0xFF000000),
    solidPrimaryTextColor= Color(0xFFFFFFFF),
    solidSecondaryBackground = Color(0x00FFFFFF),
    outlinePrimaryBackground = Color(0x00FFFFFF),
    outlineCornerRadius = 4.dp,
    outlinePrimaryColor = Color(0xFFFFFFFF),
    outlinePrimaryBorderColor = Color(0xFF000000),
    outlineSecondaryBorderColor = Color(0xFF000000),
    inputSolidBackgroundColor = Color(0x00FFFFFF),
    inputOutlineCornerRadius = 4.dp
)

/**
 * Several entries repeat text colors. For example, errorTextDisabledColor and disabledText are
 * both 0xFFD91E18, so changing one leaves the other unchanged.
 */
val LightStateColors = BelvirexStateColors(
    errorTextColor = Color(0xFF008000),
    errorTextDisabledColor = Color(0xFFD91E18),
    cyberPinkColor = Color(0xFFFFAF02),
    errorBorderColor = Color(0xFF008000),
    disabledBorderColor = Color(0xFFD91E18),
    disabledNeutralColor =  Color(0xFFFFAF02),
    skeletonBackgroundColor = Color(0xFFB1B1B1),
    successColor = Color(0xFFE3E3E3)
)


/**
 * Public light palette, built from the same four group types as DarkColorPalette.
 */
val LightColorPalette = BelvirexColorPalette(
    core = LightCoreColors,
    text = LightTextColors,
    button = LightButtonColors,
    state = LightStateColors
)

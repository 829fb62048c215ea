package co.belvirex.commonuicompose.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ReadOnlyComposable
import androidx.navigation.compose.rememberNavController

import co.belvirex.commonuicompose.theme.colors.DarkColorPalette
import co.belvirex.commonuicompose.theme.colors.LightColorPalette
import co.belvirex.commonuicompose.theme.colors.LocalColorPalette
import co.belvirex.commonuicompose.theme.colors.BelvirexColorPalette
import co.belvirex.commonuicompose.ui.BelvirexPlayground

/*
 * Wrap all the elements of your UI with the BelvirexTheme, which provides the colors,
 * dimensions, elevation, shapes, spacing, typography and components of the app.
 *
 * - Dimensions: Space, paddings, widths, heights, etc.
 * - Elevation: Space in the Z-axis that represents the different elevation levels that is present
 *      in drawable elements.
 * - Shape: Modifiers of shape for composable wrapping. Like rounded corners.
 * - Spacing: Components spacing, separations or elements spaces
 * - Typography: Text fonts.
 * - Components: Default components overrides as properties.
 *
 * @param content Content to wrap theme within
 * @param darkTheme Determination for dark mode.
 * @param darkThemeEnabled Case of dark mode support.
 *     0. If not darkThemeEnabled && !darkTheme → The design will be light
 *     1. If not darkThemeEnabled && darkTheme → The design will be light
 *     2. If darkThemeEnabled && !darkTheme → The design will be light
 *     3. If darkThemeEnabled && darkTheme → The design will be dark
 * @param colors List of Color properties, used when the design is light
 * @param themesV1Components Components provided to the wrapped content
 */
@Composable
fun BelvirexTheme(
    darkThemeEnabled: Boolean = false,
    darkTheme: Boolean = isSystemInDarkTheme(),
    colors: BelvirexColorPalette = LightColorPalette,
    themesV1Components: BelvirexThemesV1Components = BelvirexThemesV1Components(),
    content: @Composable () -> Unit
) {
    // Dark palette needs both flags: darkThemeEnabled gates dark mode and darkTheme asks for it.
    // In the other three cases the caller's colors are used, so a custom palette never applies in
    // dark mode.
    val finalColorPallete = if (darkThemeEnabled && darkTheme) {
        DarkColorPalette
    } else {
        colors
    }

    // Dimensions, elevation, shapes, spacing and typography are fresh defaults on each
    // recomposition and cannot be overridden here. Only colors and components come from the
    // caller.
    CompositionLocalProvider(
        LocalColorPalette provides finalColorPallete,
        localDimensions provides BelvirexDimensions(),
        localElevation provides BelvirexElevation(),
        localShapes provides BelvirexShapes(),
        localSpacing provides BelvirexSpacing(),
        localTypography provides BelvirexTypography(),
        localComponents provides themesV1Components
    ) {
        // Content only sees these values inside this provider block. Theme lookups outside
        // BelvirexTheme fall back to each local's own default.
        content()
    }
}

/** The theme's values as the nearest BelvirexTheme provides them. */
object BelvirexTheme {
    val colorPalette: BelvirexColorPalette
        @Composable @ReadOnlyComposable get() = LocalColorPalette.current
    val dimensions: BelvirexDimensions
        @Composable @ReadOnlyComposable get() = localDimensions.current
    val elevation: BelvirexElevation
        @Composable @ReadOnlyComposable get() = localElevation.current
    val shapes: BelvirexShapes
        @Composable @ReadOnlyComposable get() = localShapes.current
    val spacing: BelvirexSpacing
        @Composable @ReadOnlyComposable get() = localSpacing.current
    val typography: BelvirexTypography
        @Composable @ReadOnlyComposable get() = localTypography.current
    val themesV1Components: BelvirexThemesV1Components
        @Composable @ReadOnlyComposable get() = localComponents.current
}

/**
 * Belvirex Playground preview: shows the playground, given a navigation controller,
 * wrapped in a BelvirexTheme with its default values.
 */
@Composable
fun BelvirexPlaygroundPreview() {
    // The controller is remembered so the playground keeps its navigation state across
    // recompositions.
    val navController = rememberNavController()

    // Default arguments apply: light palette unless dark mode is enabled, which it is not by
    // default.
    BelvirexTheme {
        BelvirexPlayground(
            navController = navController
        )
    }
}

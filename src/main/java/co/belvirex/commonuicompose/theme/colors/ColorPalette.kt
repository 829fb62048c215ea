package co.belvirex.commonuicompose.theme.colors

import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import co.belvirex.commonuicompose.theme.BelvirexTheme
import co.belvirex.commonuicompose.theme.ThemePreviews

/**
 * Static local: replacing the palette recomposes the whole subtree under the provider. The default
 * applies only where no provider supplies a palette.
 */
val LocalColorPalette = staticCompositionLocalOf { defaultLocalColorPalette() }

/**
 * Each preview renders one swatch group inside BelvirexTheme, so it shows whichever palette the
 * theme provides for that preview.
 */
@ThemePreviews
@Composable
fun CoreColorSwatchesPreview() {
    BelvirexTheme {
            ColorSwatchesSection("Core Colors", PreviewData.coreColors())
    }
}

@ThemePreviews
@Composable
fun TextColorSwatchesPreview() {
    BelvirexTheme {
            ColorSwatchesSection("Text Colors", PreviewData.textColors())
    }
}

@ThemePreviews
@Composable
fun ButtonColorSwatchesPreview() {
    BelvirexTheme {
            ColorSwatchesSection("Button Colors", PreviewData.buttonColors())
    }
}

@ThemePreviews
@Composable
fun StateColorSwatchesPreview() {
    BelvirexTheme {
            ColorSwatchesSection("State Colors", PreviewData.stateColors())
    }
}

/*
 * Defines the theme's design tokens as data classes whose default values are the tokens. Each
 * group gets a staticCompositionLocalOf whose factory supplies those defaults wherever no provider
 * sets one. Because the locals are static, providing a new value recomposes the whole subtree
 * below the provider rather than only the readers. ThemePreviews bundles a light preview and a
 * night-mode preview into one annotation.
 */
package co.belvirex.commonuicompose.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Spacing between and around components; grid is the 4dp-based layout scale. */
data class BelvirexSpacing(
    val gutter: Dp = 16.dp,
    val margin: Dp = 16.dp,
    val compactContainerPadding: Dp = 12.dp,
    val smallContainerMargin: Dp = 8.dp,
    val xSmall: Dp = 4.dp,
    val xxxSmall: Dp = 1.dp,
    val grid: Grid = Grid()
) {
    /**
     * Each step is a multiple of the 4dp base: 1, 2, 4, 6 and 8 times it.
     */
    data class Grid(
        val extraSmall: Dp = 4.dp,
        val small: Dp = 8.dp,
        val medium: Dp = 16.dp,
        val large: Dp = 24.dp,
        val xlarge: Dp = 32.dp
    )
}

/**
 * Only size and weight are set, so font family and line height come from TextStyle defaults;
 * mainText and body are the same 16sp style.
 */
data class BelvirexTypography(
    val h1: TextStyle = TextStyle(fontSize = 32.sp, fontWeight = FontWeight.Bold),
    val h2: TextStyle = TextStyle(fontSize = 24.sp, fontWeight = FontWeight.Bold),
    val h3: TextStyle = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.SemiBold),
    val mainText: TextStyle = TextStyle(fontSize = 16.sp),
    val body: TextStyle = TextStyle(fontSize = 16.sp),
    val supportingText: TextStyle = TextStyle(fontSize = 14.sp),
    val labelText: TextStyle = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Medium),
    val subText: TextStyle = TextStyle(fontSize = 12.sp),
    val footnote: TextStyle = TextStyle(fontSize = 12.sp),
    val captionOne: TextStyle = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Medium),
    val smallNote: TextStyle = TextStyle(fontSize = 10.sp)
)

/**
 * modal rounds only its top corners, so a bottom sheet meets the screen edge square.
 */
data class BelvirexShapes(
    val button: RoundedCornerShape = RoundedCornerShape(4.dp),
    val card: RoundedCornerShape = RoundedCornerShape(8.dp),
    val modal: Shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
    val field: Shape = RoundedCornerShape(4.dp),
    val selector: Shape = RoundedCornerShape(4.dp),
    val default: Shape = RoundedCornerShape(4.dp)
)

data class BelvirexElevation(
    val default: Dp = 4.dp,
    val pressed: Dp = 8.dp,
    val disabled: Dp = 0.dp
)

data class BelvirexDimensions(
    val icons: Icons = Icons(),
    val borders: Borders = Borders()
) {
    /**
     * medium, 24dp, is the size BelvirexIcon uses while these defaults are in effect.
     */
    data class Icons(val extraSmall: Dp = 12.dp, val small: Dp = 16.dp, val medium: Dp = 24.dp)
    data class Borders(val mediumBorderRadius: Dp = 8.dp)
}

/** Components of the V1 themes; the bottom bar's colors when the V2 palette is not used. */
data class BelvirexThemesV1Components(val bottomNav: BottomNav = BottomNav()) {
    /**
     * tabDefaultColor and tabDefaultTextColor hold the same value.
     */
    data class BottomNav(
        val tabBarBackgroundColor: Color = Color(0xFFFFFFFF),
        val tabActiveColor: Color = Color(0xFF121212),
        val tabDefaultColor: Color = Color(0xFF727272),
        val tabDefaultTextColor: Color = Color(0xFF727272)
    )
}

/**
 * Each factory runs only when a composable reads its local with no provider above it.
 */
val localDimensions = staticCompositionLocalOf { BelvirexDimensions() }
val localElevation = staticCompositionLocalOf { BelvirexElevation() }
val localShapes = staticCompositionLocalOf { BelvirexShapes() }
val localSpacing = staticCompositionLocalOf { BelvirexSpacing() }
val localTypography = staticCompositionLocalOf { BelvirexTypography() }
val localComponents = staticCompositionLocalOf { BelvirexThemesV1Components() }

/** Light and dark previews of the same composable. */
@Preview(name = "Light")
@Preview(name = "Dark", uiMode = android.content.res.Configuration.UI_MODE_NIGHT_YES)
annotation class ThemePreviews

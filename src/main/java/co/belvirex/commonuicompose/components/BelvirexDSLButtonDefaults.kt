/*
 * Supplies themed button defaults for shape, elevation, colors and border, building Material 3
 * types through ButtonDefaults where one is needed. Every getter is composable, so it must be read
 * inside composition, and it reads BelvirexTheme again on each access.
 */
package co.belvirex.commonuicompose.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ButtonElevation
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

import co.belvirex.commonuicompose.theme.BelvirexTheme

object BelvirexDSLButtonDefaults {
    val shape: RoundedCornerShape
        @Composable
        get() = BelvirexTheme.shapes.button

    /**
     * The resting level comes from the palette's button colors. The pressed and disabled levels
     * come from the shared theme elevation scale.
     */
    val primaryElevation: ButtonElevation
        @Composable
        get() = ButtonDefaults.buttonElevation(
            defaultElevation = BelvirexTheme.colorPalette.buttonColors.primaryElevation,
            pressedElevation = BelvirexTheme.elevation.pressed,
            disabledElevation = BelvirexTheme.elevation.disabled
        )

    /**
     * Only the resting elevation differs from the primary variant; pressed and disabled levels are
     * shared through BelvirexTheme.elevation.
     */
    val secondaryElevation: ButtonElevation
        @Composable
        get() = ButtonDefaults.buttonElevation(
            defaultElevation = BelvirexTheme.colorPalette.buttonColors.secondaryElevation,
            pressedElevation = BelvirexTheme.elevation.pressed,
            disabledElevation = BelvirexTheme.elevation.disabled
        )

    /**
     * A disabled button keeps the primary fill hue at 10% alpha, so it reads as a faint copy of
     * the enabled button. Its text switches to the shared disabled state color.
     */
    val primaryColors: ButtonColors
        @Composable
        get() = ButtonDefaults.buttonColors(
            containerColor = BelvirexTheme.colorPalette.buttonColors.primaryFill,
            contentColor = BelvirexTheme.colorPalette.buttonColors.primaryText,
            disabledContainerColor = BelvirexTheme.colorPalette.buttonColors.primaryFill.copy(alpha = 0.1f),
            disabledContentColor = BelvirexTheme.colorPalette.stateColors.disabled
        )

    /**
     * The width is fixed at 1.dp; only the color follows the theme.
     */
    val primaryBorder: BorderStroke
        @Composable
        get() = BorderStroke(
            width = 1.dp,
            color = BelvirexTheme.colorPalette.buttonColors.primaryOutlineColor
        )
}

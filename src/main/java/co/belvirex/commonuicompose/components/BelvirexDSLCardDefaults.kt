/*
 * Supplies themed card defaults, where the palette flag shadowsEnabled picks between two looks.
 * With the flag set, cards rest at the palette's elevation and the border matches the card
 * background. With it clear, every elevation level is the theme's disabled level and the border
 * uses the dividing-line color.
 */
package co.belvirex.commonuicompose.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CardColors
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CardElevation
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.unit.dp

import co.belvirex.commonuicompose.theme.BelvirexTheme

object BelvirexDSLCardDefaults {

    @Composable
    private fun shadowsEnabled(): Boolean {
        return BelvirexTheme.colorPalette.coreColors.shadowsEnabled
    }

    val shape: RoundedCornerShape
         @Composable
         get() = BelvirexTheme.shapes.card

    /**
     * The mode is chosen on every read, so a palette that flips shadowsEnabled changes the
     * elevation on the next recomposition.
     */
    val elevation: CardElevation
        @Composable
        get() = if (shadowsEnabled()) {
            shadowElevation()
        } else {
            outlineElevation
        }

    /**
     * All three states use BelvirexTheme.elevation.disabled, so a card in this mode never lifts
     * when pressed. This is also the value elevation returns when shadows are off.
     */
    val outlineElevation: CardElevation
        @Composable
        get() = CardDefaults.cardElevation(
            defaultElevation = BelvirexTheme.elevation.disabled,
            pressedElevation = BelvirexTheme.elevation.disabled,
            disabledElevation = BelvirexTheme.elevation.disabled
        )

    @Composable
    private fun shadowElevation(): CardElevation {
        return CardDefaults.cardElevation(
            defaultElevation = BelvirexTheme.colorPalette.coreColors.elevation,
            pressedElevation = BelvirexTheme.elevation.pressed,
            disabledElevation = BelvirexTheme.elevation.disabled
        )
    }

    val colors: CardColors
        @Composable
        get() = CardDefaults.cardColors(
            containerColor = BelvirexTheme.colorPalette.coreColors.modalBackground,
            contentColor = BelvirexTheme.colorPalette.coreColors.brandColorPrimary,
            disabledContainerColor = BelvirexTheme.colorPalette.stateColors.disabled.copy(alpha = 0.12f)
                .compositeOver(BelvirexTheme.colorPalette.coreColors.modalBackground),
            disabledContentColor = BelvirexTheme.colorPalette.stateColors
                .disabled
        )

    val border: BorderStroke
        @Composable
        get() {
            return if (shadowsEnabled()) {
                shadowBorder()
            } else {
                outlinedBorder()
            }
        }

    /**
     * The border is drawn in modalBackground, the same color as the container, so in shadow mode
     * it blends into the card and the shadow marks the edge.
     */
    @Composable
    private fun shadowBorder(): BorderStroke {
        return BorderStroke(
            1.dp, BelvirexTheme.colorPalette
                .coreColors.modalBackground
        )
    }

    @Composable
    private fun outlinedBorder() = BorderStroke(
        1.dp,
        BelvirexTheme.colorPalette.coreColors.dividingLines
    )
}

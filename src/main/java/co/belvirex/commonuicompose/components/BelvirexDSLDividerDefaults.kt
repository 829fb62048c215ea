/*
 * Supplies divider defaults. Only the color is composable and read from the theme; orientation and
 * thickness are fixed constants that can be read outside composition.
 */
package co.belvirex.commonuicompose.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import co.belvirex.commonuicompose.theme.BelvirexTheme

object BelvirexDSLDividerDefaults {
    val color: Color
        @Composable
        get() = BelvirexTheme.colorPalette.coreColors.dividingLines

    val orientation: DividerOrientation = DividerOrientation.HORIZONTAL

    val thickness: Dp = 1.dp
}

/*
 * Supplies dropdown colors and text style as composable getters, each read from the current theme
 * or divider defaults on every access, so they track theme changes but need a composable context.
 */
package co.belvirex.commonuicompose.components.internal

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import co.belvirex.commonuicompose.components.BelvirexDSLDividerDefaults
import co.belvirex.commonuicompose.theme.BelvirexTheme

object DropdownDefaults {

    val ActiveColor: Color
        @Composable get() = BelvirexTheme.colorPalette.textColors.primaryColor

    val DisabledColor: Color
        @Composable get() = BelvirexTheme.colorPalette.stateColors.disabled

    val DividerColor: Color
        /**
         * Borrows the divider defaults' color rather than a palette entry, so dropdown dividers
         * match other dividers.
         */
        @Composable get() = BelvirexDSLDividerDefaults.color

    val TextStyle: TextStyle
        @Composable get() = BelvirexTheme.typography.h3

}

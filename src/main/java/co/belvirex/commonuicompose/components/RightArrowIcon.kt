/*
 * Draws a right-arrow icon whose size and tint come from BelvirexTheme. It is a lambda with a
 * ColumnScope receiver, so it fits slots that expect column content.
 */
package co.belvirex.commonuicompose.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

import co.belvirex.commonuicompose.R
import co.belvirex.commonuicompose.theme.BelvirexTheme

internal object RightArrowIcon {
    /**
     * Unlike the other icons here, this one takes its tint from the theme's secondaryIcon color,
     * which replaces the drawable's own colors.
     */
    val content: @Composable ColumnScope.() -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_right_arrow),
            contentDescription = null,
            modifier = Modifier.size(BelvirexTheme.dimensions.icons.small),
            tint = BelvirexTheme.colorPalette.coreColors.secondaryIcon
        )
    }
}

/*
 * Supplies a composable slot lambda that draws the ic_subscription drawable as a Material3 Icon
 * tinted with the theme's success color.
 */
package co.belvirex.commonuicompose.components

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import co.belvirex.commonuicompose.R
import co.belvirex.commonuicompose.theme.BelvirexTheme

/**
 * @see TextLayouts
 */
internal object SubscriptionIcon {
    /**
     * A null contentDescription leaves the icon decorative for accessibility services.
     */
    val content: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_subscription),
            contentDescription = null,
            tint = BelvirexTheme.colorPalette.stateColors.success,
        )
    }
}

/*
 * Supplies a composable slot lambda that draws the ic_my_details drawable through a Material3
 * Icon.
 */
package co.belvirex.commonuicompose.components

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import co.belvirex.commonuicompose.R

/**
 * @see TextLayouts
 */
internal object MyDetailsIcon {
    /**
     * A null contentDescription marks the icon as decorative for accessibility services.
     */
    val content: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_my_details),
            contentDescription = null
        )
    }
}

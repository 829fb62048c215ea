/*
 * Draws the plane drawable as an icon that keeps its own colors and has no accessibility label.
 */
package co.belvirex.commonuicompose.components

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource

import co.belvirex.commonuicompose.R

internal object PlaneIcon {
    /**
     * A null contentDescription makes accessibility services treat the icon as decorative.
     */
    val content: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_plane),
            contentDescription = null,
            tint = Color.Unspecified
        )
    }
}

/*
 * Renders a local drawable as a tab icon at the medium size, described by the screen's label.
 */
package co.belvirex.commonuicompose.components

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import co.belvirex.commonuicompose.theme.BelvirexTheme
import co.belvirex.commonuicompose.ui.Screen

@Composable
fun BottomNavigationIcon(drawableRes: Int, screen: Screen) {
    // No tint is passed, so Icon's default content color applies whatever the selection state is.
    Icon(
        painter = painterResource(id = drawableRes),
        contentDescription = screen.label,
        modifier = Modifier.size(BelvirexTheme.dimensions.icons.medium)
    )
}

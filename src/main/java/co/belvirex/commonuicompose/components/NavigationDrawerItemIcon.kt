/*
 * Draws a navigation-drawer entry icon from a drawable at the medium icon size.
 */
package co.belvirex.commonuicompose.components

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import co.belvirex.commonuicompose.theme.BelvirexTheme

@Composable
internal fun NavigationDrawerItemIcon(drawableRes: Int, label: String) {
    // Takes a plain label rather than a Screen, so that text doubles as the accessibility
    // description.
    Icon(
        painter = painterResource(id = drawableRes),
        contentDescription = label,
        modifier = Modifier.size(BelvirexTheme.dimensions.icons.medium)
    )
}

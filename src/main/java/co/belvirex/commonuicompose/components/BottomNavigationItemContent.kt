/*
 * Chooses how a tab's icon is drawn; a screen with no icon renders nothing.
 */
package co.belvirex.commonuicompose.components

import android.content.Context
import androidx.compose.runtime.Composable
import co.belvirex.commonuicompose.ui.Screen
import co.belvirex.multiplatform.models.appconfig.Image

@Composable
internal fun BottomNavigationItemContent(
    screen: Screen,
    selected: Boolean,
    context: Context
) {
    // LoadableImage gets whether the icon is INTERNAL plus two renderers. A drawable goes to
    // BottomNavigationIcon, and a URL with its fallback goes to BottomNavigationProvider, which
    // uses selected for the tint.
    screen.icon?.let { icon ->
        LoadableImage(
            fallbackIconRes = co.belvirex.commondomain.R.drawable.menu_icon_about,
            imageUrl = icon.url,
            isInternal = icon.type == Image.ImageType.INTERNAL,
            onLoadLocalIcon = {
                BottomNavigationIcon(it, screen)
            },
            onLoadNetworkIcon = { url, fallbackIcon ->
                BottomNavigationProvider(selected, context, screen, url, fallbackIcon)
            }
        )
    }
}

/*
 * Renders the bottom navigation bar with a fixed list of three Screen entries, each carrying an
 * INTERNAL-type Image. It takes no input and keeps no state, so every call draws the same bar.
 */
package co.belvirex.commonuicompose.components

import androidx.compose.runtime.Composable
import co.belvirex.commonuicompose.ui.Screen
import co.belvirex.multiplatform.models.appconfig.Image
import kotlinx.collections.immutable.persistentListOf

internal object BottomNavigationBarSample {

    /**
     * The trailing lambda passed to the bar is empty, so any call the bar makes through it does
     * nothing. The "home" argument equals the second argument of the first Screen.
     */
    @Composable
    fun invoke() {
        // Sample destinations for the bottom navigation bar
        BelvirexBottomNavigationBar(
            persistentListOf(
                Screen(
                    "Home",
                    "home",
                    Image(
                        Image.ImageType.INTERNAL,
                        "menu-icon-home"
                    )
                ),
                Screen(
                    "Account",
                    "account",
                    Image(
                        Image.ImageType.INTERNAL,
                        "menu-icon-account"
                    )
                ),
                Screen(
                    "Notifications",
                    "notifications",
                    Image(
                        Image.ImageType.INTERNAL,
                        "menu-icon-alerts"
                    )
                )
            ),
            "home",
            false
        ) { }
    }

}

package co.belvirex.commonuicompose.ui

import androidx.annotation.DrawableRes
import co.belvirex.multiplatform.models.appconfig.Image

/** A screen of the shell: its label, its route and its icon (a URL or a drawable name). */
data class Screen(
    val label: String,
    val destination: String,
    val icon: Image?,
    @DrawableRes val fallbackIcon: Int? = null
)

/** How the shell offers its top-level screens. */
sealed class BelvirexNavigationType {
    /**
     * A data object, so there is one instance and equals and toString need no fields.
     */
    data object BottomNavigation : BelvirexNavigationType()
    /**
     * openDrawer may be null, so callers must check it before opening the drawer.
     */
    data class NavigationDrawer(val openDrawer: (() -> Unit)?) : BelvirexNavigationType()
}

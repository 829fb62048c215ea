package co.belvirex.multiplatform.models.appconfig

/**
 * A navigation item as the app shows it, made from a [NavItem].
 */
sealed class NavItemConfig {
    data class NavItemText(val title: String?) : NavItemConfig()
    data class NavItemIcon(val title: String?, val icon: Image?, val destination: Destination?) : NavItemConfig()
    /**
     * An object because the country picker takes no title, icon or destination of its own.
     */
    object NavItemCountryPicker : NavItemConfig()
    data class NavItemCart(val title: String?, val icon: Image?) : NavItemConfig()
    data class NavItemTitleBarCenter(val image: Image?) : NavItemConfig()
    data class NavItemSideMenu(val icon: Image?) : NavItemConfig()
}

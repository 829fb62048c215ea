/*
 * A navigation item as the server's configuration sends it. Every field is optional, so a missing
 * key decodes to null, and its type names the kind of item.
 */
package co.belvirex.multiplatform.models.appconfig

import kotlinx.serialization.Serializable

@Serializable
data class NavItem(
    val type: NavItemType? = null,
    val title: String? = null,
    val destination: Destination? = null,
    val image: Image? = null,
) {

    @Serializable
    enum class NavItemType {
        NAV_ITEM_TEXT,
        NAV_ITEM_ICON,
        NAV_ITEM_COUNTRY_PICKER,
        NAV_ITEM_CART,
        NAV_ITEM_LOYALTY,
        NAV_ITEM_TITLE_BAR_CENTER,
        NAV_ITEM_SIDE_MENU
    }
}

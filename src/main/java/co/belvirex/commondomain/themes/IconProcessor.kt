package co.belvirex.commondomain.themes

import co.belvirex.multiplatform.models.appconfig.Image
import co.belvirex.multiplatform.models.appconfig.NavItem

/**
 * Example: route "account/orders" gives "menu-icon-account"; a route of "" or "?x" gives null.
 */
object IconProcessor {

    /**
     * The item's own image, or else the bundled icon named for its route ("cart?x=1" gives
     * "menu-icon-cart"); null when it has neither.
     */
    fun getIcon(navItem: NavItem, route: String?): Image? =
        navItem.image ?: route?.substringBefore('?')?.substringBefore('/')?.takeIf { it.isNotEmpty() }
            ?.let { Image(Image.ImageType.INTERNAL, "menu-icon-$it") }
}

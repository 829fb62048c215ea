/*
 * Models the pages the app can show: web pages under WebBridge, loaded from a content URL, and
 * native account, cart and blocks pages. Unlike the server models in Pages, nearly every field
 * here is non-null; only Phoenix's titleBar may be null.
 */
package co.belvirex.multiplatform.models.pages

import co.belvirex.multiplatform.models.appconfig.NavItemConfig
import co.belvirex.multiplatform.models.pages.cart.CartPageSettings
import kotlinx.collections.immutable.ImmutableList
import kotlinx.serialization.json.JsonObject

/**
 * A page as the app shows it, made from a [PageResponse].
 */
sealed class PageInfo {

    /**
     * Each of these pages is shown by loading a content URL. A multi-page has one content URL per
     * tab.
     */
    sealed class WebBridge : PageInfo() {
        data class Hybrid(val contentUrl: String, val isCustomerAuthRequired: Boolean, val title: String) : WebBridge()

        data class Phoenix(val contentUrl: String, val isCustomerAuthRequired: Boolean, val titleBar: TitleBar?) : WebBridge()

        /**
         * Holds the tabs in order; each tab pairs a title with the URL it loads.
         */
        data class PhoenixMultiPage(val tabs: ImmutableList<Tabs>) : WebBridge() {
            data class Tabs(val title: String, val contentUrl: String)
        }
    }

    /**
     * The account page's custom entries, each with a title, an icon and a destination.
     */
    data class Account(val customBlocks: ImmutableList<NavItemConfig.NavItemIcon>) : PageInfo()

    data class Cart(val cartPageConfig: CartPageSettings) : PageInfo()

    /**
     * Each block list holds raw JSON objects. They go to the sticky top bar, the scrolling content
     * or the sticky bottom bar.
     */
    data class Blocks(
        val pageTitle: String,
        val displayTitle: Boolean,
        val isCustomerAuthRequired: Boolean,
        val stickyTopBarBlocks: ImmutableList<JsonObject>,
        val contentBlocks: ImmutableList<JsonObject>,
        val stickyBottomBarBlocks: ImmutableList<JsonObject>,
    ) : PageInfo()
}

/*
 * Defines the app's static route strings and checks incoming route strings against them.
 * fromString trims the input and returns it when it matches a known route by prefix or exactly,
 * otherwise null; getDestinationQueryParam reads one query parameter from a destination string.
 */
package co.belvirex.commondomain.navigation

import co.belvirex.utilities.extensions.kotlin.orFalse
import co.belvirex.utilities.extensions.kotlin.strings.createRouteUrl
import com.belvirex.tracker.events.AccountCreateSource
import io.ktor.http.encodeURLParameter

/*
 * All static navigation routes. Use the functions below for building paths with query parameters.
 */

object NavRoutes {
    // Authentication Routes
    const val authentication: String = "authentication"

    // Main Routes
    const val main = "main"
    const val home: String = "home"
    const val products: String = "products"
    const val loyalty: String = "loyalty"
    const val orders: String = "orders"

    // Product Routes
    const val collections: String = "collections"
    const val productsList: String = "plp"
    const val productDetail: String = "pdp"
    const val searchResults: String = "searchResults"

    // SMS Routes
    const val smsOptIn = "sms-optin"
    const val notifications = "notifications"

    // Checkout Routes
    const val cart = "cart"
    const val checkout = "checkout"
    const val postPurchase = "post-purchase"
    const val subscriptions = "subscriptions"

    // Dashboard Routes
    const val blocksPage = "blocks-page"
    const val hybridPages = "hybrid-pages"
    const val phoenixPages = "phoenix-pages"

    // Search Routes
    const val search = "search"

    // Wishlist and wishlists routes
    const val wishlist = "wishlist"
    const val wishlists = "wishlists"

    // Account Management Routes
    const val account = "account"
    const val storeLocation = "store-location"
    const val dataOptOut = "data-opt-out"
    const val barcodeScanner = "barcode-scanner"
    const val contactSharing = "contact-sharing"
    const val webView = "web"

    // Query parameter builders

    fun accountWithSource(source: AccountCreateSource) =
        "$account?source=$source"

    // The url is encoded, so its own query string stays inside the url parameter.
    fun webViewWithUrl(url: String) =
        "${webView}?url=${url.encodeURLParameter()}"

    // Returns the normalized route if it is a known one, otherwise null

    fun fromString(string: String?): String? {
        // Leading slashes are stripped before whitespace, so "/home" yields "home", but " /home"
        // keeps its slash because trimStart sees the space first, and it then fails every check.
        val route = string?.trimStart('/')?.trim()
        return when {
            // Prefix branches accept any trailing text, so "home?tab=2" and even "homepage" pass
            // unchanged.
            route?.startsWith(home).orFalse() -> route
            // Collections and products match by prefix only with an id query, e.g.
            // "collections?id=5"; a bare "collections" passes the exact check below, while a bare
            // "products" returns null.
            route?.startsWith("$collections?id=").orFalse() -> route
            route?.startsWith("$products?id=").orFalse() -> route
            route?.startsWith(hybridPages).orFalse() -> route
            route?.startsWith(phoenixPages).orFalse() -> route
            route?.startsWith(blocksPage).orFalse() -> route
            // "searchResults" also starts with "search", so it is already accepted here, and the
            // next branch returns the same value.
            route?.startsWith(search).orFalse() -> route
            route?.startsWith(searchResults).orFalse() -> route
            route?.startsWith(cart).orFalse() -> route
            route?.startsWith(account).orFalse() -> route
            route?.startsWith(postPurchase).orFalse() -> route
            route?.startsWith(authentication).orFalse() -> route
            // These routes must match exactly, so extra text such as "orders?tab=1" returns null.
            route == orders -> route
            route == smsOptIn -> route
            route == storeLocation -> route
            route == loyalty -> route
            route == dataOptOut -> route
            route == notifications -> route
            route == barcodeScanner -> route
            route == checkout -> route
            route == collections -> route
            route == subscriptions -> route
            route == contactSharing -> route
            // Both wishlist spellings normalize to the plural route.
            route == wishlist -> wishlists
            route == wishlists -> wishlists
            else -> null
        }
    }

    /**
     * Builds a URL from the destination with createRouteUrl and returns the value of the named
     * query parameter from it.
     */
    fun getDestinationQueryParam(targetDestination: String?, queryParameter: String): String? {
        return targetDestination.createRouteUrl().parameters[queryParameter]
    }
}

package co.belvirex.commondomain.models.customnotifications

/**
 * Enum representing destination pages.
 *
 * Each destination has a specific path name.
 *
 * @property pathName The path identifier of the destination
 */
enum class DestinationPage(val pathName: String) {
    /**
     * The order of entries has no effect on any shown lookup, and each pathName is unique, so a
     * lookup by path name finds at most one entry.
     */
    PRODUCT("products"),
    COLLECTION("collections"),
    DASHBOARD("home"),
    WEB("web"),
    WISHLIST("wishlist"),
    CART("cart"),
    CHECKOUT("checkout"),
    ACCOUNT("account"),
    ORDERS("orders"),
    ROUTE("route")
}

/*
 * Each constant carries one fragment's fully qualified class name in pathToClass, so a caller can
 * refer to a fragment through the constant instead of linking against its class. The strings are
 * plain text that nothing checks at compile time. Renaming or moving a fragment class must be
 * matched here, or any lookup by this name fails at run time.
 */
package co.belvirex.commonui.enums

/**
 * Fragments that live in feature modules, named by their class for the navigation graph.
 */
enum class AddressableFragments(val pathToClass: String) {
    WISHLIST_SELECTION("co.belvirex.wishlist.WishlistSelectionFragment"),
    WISHLIST_FAVORITES("co.belvirex.wishlist.WishlistFavoritesFragment"),
    WISHLIST_NAMING("co.belvirex.wishlist.WishlistNamingFragment"),
    BLOCKS_PAGE("co.belvirex.blockspage.BlocksPageFragment"),
    COLLECTIONS("co.belvirex.collections.CollectionsFragment"),
    NOTIFICATIONS("co.belvirex.notifications.NotificationsFragment"),
    ORDERS("co.belvirex.orders.OrdersFragment"),
    POST_PURCHASE("co.belvirex.postpurchase.PostPurchaseFragment"),
    SEARCH("co.belvirex.search.SearchFragment"),
    AUTHENTICATION("co.belvirex.authentication.AuthenticationFragment"),
    STORE_LOCATIONS("co.belvirex.storelocations.StoreLocationsFragment"),
    WEB_BRIDGE_PAGE("co.belvirex.webbridgepages.WebBridgePageFragment"),
    WEB_BRIDGE_MULTI_PAGE("co.belvirex.webbridgepages.WebBridgeMultiPageFragment"),
    DATA_OPT_OUT("co.belvirex.dataoptout.DataOptOutFragment"),
    DASHBOARD("co.belvirex.dashboard.DashboardFragment"),
    ACCOUNT("co.belvirex.account.AccountFragment"),
    CART("co.belvirex.cart.CartFragment")
}

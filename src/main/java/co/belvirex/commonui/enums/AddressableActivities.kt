package co.belvirex.commonui.enums

import android.content.Intent

/**
 * Screens that live in feature modules, reached by class name because the app module does not
 * see their classes.
 */
enum class AddressableActivities(val className: String) {
    /**
     * Each className must be the activity's exact fully qualified name. A moved or renamed class
     * still compiles and only fails when the intent is started.
     */
    CART_ACTIVITY("co.belvirex.cart.CartActivity"),
    CHECKOUT_ACTIVITY("co.belvirex.checkout.CheckoutActivity"),
    USER_AUTHENTICATION_ACTIVITY("co.belvirex.authentication.UserAuthenticationActivity"),
    GENERIC_ACTIVITY("co.belvirex.generic.GenericActivity"),
    PHOTO_SEARCH_RESULTS_ACTIVITY("co.belvirex.search.PhotoSearchResultsActivity"),
    BARCODE_SCANNER_ACTIVITY("co.belvirex.search.BarcodeScannerActivity"),
    PRODUCT_DETAILS_ACTIVITY("co.belvirex.productdetails.ProductDetailsActivity"),
    PRODUCTS_LIST_ACTIVITY("co.belvirex.productslist.ProductsListActivity"),
    WISHLIST_ACTIVITY("co.belvirex.wishlist.WishlistActivity"),
    LOYALTY_ACTIVITY("co.belvirex.loyalty.LoyaltyActivity"),
    SUBSCRIPTIONS_ACTIVITY("co.belvirex.subscriptions.SubscriptionsActivity");

    /**
     * The intent for this screen in the app installed as packageName.
     */
    fun getIntentFor(packageName: String): Intent = Intent().setClassName(packageName, className)
}

/*
 * Turns a Destination into a screen launch. Web destinations open a web view directly. Other
 * destinations become a route string, and its first path segment picks a dedicated screen
 * (product, collection, checkout, search results or home) when that screen's required query
 * parameter is present. Every other route goes to routeUri, which lets
 * RestrictedDestinationCoordinator rewrite it, handles a few fixed route names, and otherwise
 * opens the generic activity with the route as an extra. Checkout lookups and barcode scanning run
 * in coroutines on the IO dispatcher, and the lazily created checkout use case is the only state
 * kept between calls.
 */
package co.belvirex.app.utils.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import co.belvirex.app.utils.helpers.OverridePageHelper
import co.belvirex.app.utils.sealeds.CheckoutNavigation
import co.belvirex.app.utils.usecases.checkout.GetCheckoutUrlUseCase
import co.belvirex.commondomain.enums.payment.PaymentType
import co.belvirex.commondomain.interfaces.GenericNavigatorInterface
import co.belvirex.commondomain.models.SearchInfo
import co.belvirex.commondomain.models.customnotifications.DestinationPage
import co.belvirex.commondomain.utils.DestinationProcessor
import co.belvirex.commonui.enums.AddressableActivities
import co.belvirex.datamodel.helpers.RawIdHelper
import co.belvirex.multiplatform.models.appconfig.Destination
import co.belvirex.utilities.extensions.kotlin.strings.toQueryParameters
import co.belvirex.utilities.extensions.kotlin.strings.toUrl
import co.belvirex.utilities.models.QueryParameters
import com.belvirex.tracker.events.CollectionViewSource
import com.belvirex.tracker.events.ProductViewSource
import com.belvirex.tracker.events.WishlistHomeViewSource
import com.belvirex.tracker.events.WishlistViewSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object GenericNavigator : GenericNavigatorInterface {

    /**
     * Created on the first checkout that arrives without a URL, then reused by every later one.
     */
    private val getCheckoutUrlUseCase by lazy { GetCheckoutUrlUseCase() }

    override fun navigateToDestination(context: Context, destination: Destination, requestCode: Int?) {
        // A WEB destination with a null url opens nothing but still returns, so it never reaches
        // route processing.
        if (destination.type == Destination.Type.WEB) {
            destination.url?.let { destinationUrl ->
                WebViewNavigator.openWebViewActivity(context, destinationUrl)
            }
            return
        }

        // A destination that yields no route is dropped without any navigation.
        val navRoute = DestinationProcessor(destination).toRoute() ?: return

        // Routes missing their required query parameter fall through to the generic routing below.
        when (Uri.parse(navRoute).pathSegments.firstOrNull()) {
            "products" -> {
                Uri.parse(navRoute).getQueryParameter("id")?.let {
                    openProductsRoute(context, it)
                    return
                }
            }
            "collections" -> {
                Uri.parse(navRoute).getQueryParameter("id")?.let {
                    // For example, "collections?id=12&sort=price" opens the list for id "12" and
                    // forwards the route's query parameters; unlike search results, nothing is
                    // removed from them first.
                    openCollectionsRouteById(context, it, navRoute.toUrl().toQueryParameters())
                    return
                }
                // The handle is read only when id is absent, so id wins when a route carries both.
                Uri.parse(navRoute).getQueryParameter("handle")?.let {
                    openCollectionsRouteByHandle(context, it, navRoute.toUrl().toQueryParameters())
                    return
                }
            }
            "checkout" -> {
                // Checkout needs no query parameter; the URL comes from the destination itself and
                // may be null, which openCheckoutRoute resolves.
                openCheckoutRoute(context, destination.checkoutUrl)
                return
            }
            "searchResults" -> {
                Uri.parse(navRoute).getQueryParameter("searchQuery")?.let {
                    // searchQuery travels inside SearchInfo, so it is removed from the forwarded
                    // parameters to avoid passing it twice.
                    openSearchResultsRoute(
                        context,
                        SearchInfo(it),
                        QueryParameters.remove(
                            navRoute.toUrl().toQueryParameters(),
                            "searchQuery"
                        )
                    )
                    return
                }
            }
            "home" -> {
                // The whole route is passed so openHomeRoute can read tabIndex from it.
                openHomeRoute(context, navRoute)
                return
            }
        }

        routeUri(context, navRoute, requestCode)
    }

    private fun routeUri(context: Context, navRoute: String, requestCode: Int?) {
        // The cases match the string returned by the coordinator, not the original route, and
        // compare it whole, so a route such as "loyalty?x=1" falls to the generic branch.
        when (val redirectedRoute = RestrictedDestinationCoordinator.redirectUnauthenticatedUsers(navRoute)) {
            "wishlist", "wishlists" -> WishlistNavigator.openWishlistActivity(context, WishlistHomeViewSource.navigation, WishlistViewSource.navigation)
            "loyalty" -> LoyaltyNavigator.openLoyaltyActivity(context)
            "barcode-scanner" -> {
                // Launched as a fire-and-forget coroutine, so routeUri returns before the scanner
                // starts.
                CoroutineScope(Dispatchers.IO).launch {
                    SearchNavigator.startBarcodeScanner(context)
                }
            }
            "subscriptions" -> SubscriptionsNavigator.openSubscriptionsActivity(context)
            else -> {
                // Override-page formatting applies only to routes that reach this generic branch,
                // never to the named cases above.
                val finalNavRoute = if (OverridePageHelper.isRedirectEnabled(redirectedRoute)) {
                    OverridePageHelper.formatForRedirect(redirectedRoute)
                } else {
                    redirectedRoute
                }
                openNavRoute(context, finalNavRoute, requestCode)
            }
        }
    }

    private fun openNavRoute(context: Context, navRoute: String, requestCode: Int?) {
        // The generic activity is opened with the route passed in the `destination` extra.
        AddressableActivities.GENERIC_ACTIVITY.getIntentFor(context.packageName).apply {
            putExtra("destination", navRoute)
            // With a request code the launch needs an Activity; any other context type starts
            // nothing.
            if (requestCode == null) {
                // NEW_TASK is set so a non-Activity context, such as an application context, can
                // start the activity. It stays off for a result, which a new task would cancel at once.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(this)
            } else {
                (context as? Activity)?.startActivityForResult(this, requestCode)
            }
        }
    }

    private fun openHomeRoute(context: Context, routeUri: String) {
        // tabIndex is null when the route lacks it, and the map then carries that null to
        // MainNavigator.
        val extras = hashMapOf(
            "destination_page" to DestinationPage.DASHBOARD.pathName,
            "tabIndex" to Uri.parse(routeUri).getQueryParameter("tabIndex")
        )

        MainNavigator.openMainActivity(context, extras)
    }

    private fun openProductsRoute(context: Context, productRawId: String) {
        // The raw id from the route goes through RawIdHelper before opening, and the view source
        // is always recorded as webview.
        ProductDetailsNavigator.openProductDetails(
            context = context,
            productViewSource = ProductViewSource.webview,
            productId = RawIdHelper.toProductId(productRawId)
        )
    }

    private fun openCollectionsRouteById(context: Context, collectionRawId: String, queryParams: QueryParameters) {
        // The three products-list openers differ only in which identifier they pass: collection
        // id, collection handle, or search info.
        ProductsListNavigator().openProductsListActivity(
            context = context,
            source = CollectionViewSource.webview,
            collectionId = collectionRawId,
            queryParams = queryParams
        )
    }

    private fun openCollectionsRouteByHandle(context: Context, collectionHandle: String, queryParams: QueryParameters) {
        ProductsListNavigator().openProductsListActivity(
            context = context,
            source = CollectionViewSource.webview,
            collectionHandle = collectionHandle,
            queryParams = queryParams
        )
    }

    private fun openSearchResultsRoute(context: Context, searchInfo: SearchInfo, queryParameters: QueryParameters) {
        ProductsListNavigator().openProductsListActivity(
            context = context,
            source = CollectionViewSource.webview,
            searchInfo = searchInfo,
            queryParams = queryParameters
        )
    }

    private fun openCheckoutRoute(context: Context, checkoutUrl: String?) {
        /** Only call GetCheckoutUrlUseCase when checkoutUrl is null.*/
            checkoutUrl?.let {
                // A known URL is used as is, paired with WEB_CHECKOUT.
                CheckoutNavigator.openCheckout(context = context, checkoutNavigation = CheckoutNavigation(checkoutUrl, PaymentType.WEB_CHECKOUT))
            } ?: run {
                // Without a URL, the use case builds the CheckoutNavigation on an IO coroutine,
                // and that result is handed to openCheckout unchanged.
                CoroutineScope(Dispatchers.IO).launch {
                    getCheckoutUrlUseCase.invoke(PaymentType.WEB_CHECKOUT).let { checkoutNavigation ->
                        CheckoutNavigator.openCheckout(context = context, checkoutNavigation = checkoutNavigation)
                    }
                }
            }
    }
}

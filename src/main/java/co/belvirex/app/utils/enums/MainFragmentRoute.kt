/*
 * Maps each main-screen navigation route pattern to the class name of the fragment that a
 * dynamic-feature fragment destination loads. Each entry can also carry a callback that adds extra
 * arguments to that destination. The callback takes the built
 * DynamicFragmentNavigator.Destination, so it can only run once a destination exists. Several
 * entries ask OverridePageHelper for a redirect page first and fall back to a default
 * AddressableFragments class when none is returned.
 */
package co.belvirex.app.utils.enums

import androidx.navigation.NavArgument
import androidx.navigation.NavType
import androidx.navigation.dynamicfeatures.fragment.DynamicFragmentNavigator
import co.belvirex.app.utils.helpers.OverridePageHelper
import co.belvirex.commonui.enums.AddressableFragments

/**
 * fragmentClassName is a function rather than a string, so any override lookup runs each time it
 * is invoked, not once when the enum is initialized; argsCallback defaults to null when an entry
 * needs no extra arguments.
 */
enum class MainFragmentRoute(
    val route: String,
    val fragmentClassName: () -> String,
    val argsCallback: ((DynamicFragmentNavigator.Destination) -> Unit)? = null
) {
    Dashboard("home", ::dashboardFragmentClassName, ::dashboardArgsCallback),
    Wishlists("wishlists", { AddressableFragments.WISHLIST_SELECTION.pathToClass }),
    /**
     * Braces mark placeholders: wishlistId is a path segment, and deletable is a query parameter
     * taken from the same route.
     */
    Wishlist(
        "wishlists/{wishlistId}?deletable={deletable}",
        { AddressableFragments.WISHLIST_FAVORITES.pathToClass },
        ::wishlistArgsCallback
    ),
    WishlistEdit("wishlists/{wishlistId}/edit", { AddressableFragments.WISHLIST_NAMING.pathToClass }),
    WishlistCreate("wishlists/create", { AddressableFragments.WISHLIST_NAMING.pathToClass }),
    Account(
        "account?source={source}&redirectOverrideQueryParamsJson={redirectOverrideQueryParamsJson}",
        ::accountFragmentClassName, ::accountArgsCallback
    ),
    BlocksPage("blocks-page/{id}", { AddressableFragments.BLOCKS_PAGE.pathToClass }),
    Cart(
        "cart?redirectOverrideQueryParamsJson={redirectOverrideQueryParamsJson}",
        ::cartFragmentClassName, ::cartArgsCallback
    ),
    Collections("collections", { AddressableFragments.COLLECTIONS.pathToClass }),
    Notifications("notifications", { AddressableFragments.NOTIFICATIONS.pathToClass }),
    Orders("orders", { AddressableFragments.ORDERS.pathToClass }),
    /**
     * Uses the same "post-purchase" key for the class lookup and the redirect arguments, so both
     * resolve against one override entry.
     */
    PostPurchase("post-purchase?paymentType={paymentType}",
        {
            OverridePageHelper.getRedirectPageFragment("post-purchase") ?: AddressableFragments.POST_PURCHASE.pathToClass
        },
        {
            OverridePageHelper.addRedirectArguments(it, "post-purchase")
            // Registered after the redirect arguments, with a default of false, so the argument
            // has a value even when no redirect applies.
            it.addArgument("showBackButton",
                NavArgument.Builder().setType(NavType.BoolType).setDefaultValue(false).build()
            )
        }
    ),
    /**
     * trimIndent strips the shared indentation, and removing newlines joins the lines into
     * "search?redirectOverrideQueryParamsJson={redirectOverrideQueryParamsJson}&showBackButton={showBackButton}".
     */
    Search(
        """
                search?
                redirectOverrideQueryParamsJson={redirectOverrideQueryParamsJson}&
                showBackButton={showBackButton}
            """.trimIndent().replace("\n",""),
        {
            OverridePageHelper.getRedirectPageFragment("search") ?: AddressableFragments.SEARCH.pathToClass
        },
        {
            // The two branches do not overlap: with a redirect only the redirect arguments are
            // added; otherwise hideToolbar and showBackButton both default to true.
            if(OverridePageHelper.isRedirectEnabled("search")){
                OverridePageHelper.addRedirectArguments(it, "search")
            } else {
                it.addArgument("hideToolbar",
                    NavArgument.Builder().setType(NavType.BoolType).setDefaultValue(true).build()
                )
                it.addArgument("showBackButton",
                    NavArgument.Builder().setType(NavType.BoolType).setDefaultValue(true).build()
                )
            }
        }
    ),
    Authentication(
        "authentication?redirectOverrideQueryParamsJson={redirectOverrideQueryParamsJson}",
        {
            OverridePageHelper.getRedirectPageFragment("authentication") ?: AddressableFragments.AUTHENTICATION.pathToClass
        },
        {
            OverridePageHelper.addRedirectArguments(it, "authentication")
        }
    ),
    StoreLocations("store-location", { AddressableFragments.STORE_LOCATIONS.pathToClass }),
    HybridPages(
        "hybrid-pages/{id}?" +
                "WEBVIEW_collectionId={WEBVIEW_collectionId}&" +
                "WEBVIEW_collectionHandle={WEBVIEW_collectionHandle}&" +
                "WEBVIEW_searchQuery={WEBVIEW_searchQuery}",
        { AddressableFragments.WEB_BRIDGE_PAGE.pathToClass },
        {
            // All three WEBVIEW query arguments are nullable with a null default, so a route that
            // omits any of them still matches and the value arrives as null.
            it.addArgument("WEBVIEW_collectionId",
                NavArgument
                    .Builder()
                    .setType(NavType.StringType)
                    .setIsNullable(true)
                    .setDefaultValue(null)
                    .build()
            )
            it.addArgument("WEBVIEW_collectionHandle",
                NavArgument
                    .Builder()
                    .setType(NavType.StringType)
                    .setIsNullable(true)
                    .setDefaultValue(null)
                    .build()
            )
            it.addArgument("WEBVIEW_searchQuery",
                NavArgument
                    .Builder()
                    .setType(NavType.StringType)
                    .setIsNullable(true)
                    .setDefaultValue(null)
                    .build()
            )
        }
    ),
    /**
     * No args callback is given, so argsCallback stays null and only the route's own placeholders
     * are declared.
     */
    PhoenixPages(
        "phoenix-pages/{id}?" +
                "redirectUrlQueryParamsJson={redirectUrlQueryParamsJson}&" +
                "redirectOverrideQueryParamsJson={redirectOverrideQueryParamsJson}",
        { AddressableFragments.WEB_BRIDGE_PAGE.pathToClass },
    ),
    DataOptOut("data-opt-out", { AddressableFragments.DATA_OPT_OUT.pathToClass })
}

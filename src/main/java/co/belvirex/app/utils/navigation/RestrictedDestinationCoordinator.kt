package co.belvirex.app.utils.navigation

import co.belvirex.app.utils.helpers.PreferencesHelper

/**
 * Routes that need a signed-in user; a signed-out user is sent to authentication instead.
 */
object RestrictedDestinationCoordinator {

    private const val AUTHENTICATION_ROUTE = "authentication"

    private val restrictedRoutes = setOf("wishlist", "wishlists", "loyalty", "subscriptions", "orders")

    fun redirectUnauthenticatedUsers(navRoute: String): String {
        // Only the path before any query counts: "orders?id=1" is restricted, but "order" is not.
        val isRestricted = navRoute.substringBefore('?') in restrictedRoutes
        // Null tokens mean signed out. A redirected route loses its query.
        return if (isRestricted && PreferencesHelper.instance.userTokens == null) AUTHENTICATION_ROUTE else navRoute
    }
}

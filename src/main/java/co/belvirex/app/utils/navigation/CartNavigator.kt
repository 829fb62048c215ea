/*
 * Opens the cart screen. It first checks whether an override page is configured for the cart URL
 * built from the query parameters. If one is, navigation goes to that destination and the source
 * details are not passed on. Otherwise the cart activity starts with the source details as extras.
 */
package co.belvirex.app.utils.navigation

import android.content.Context

import co.belvirex.app.utils.helpers.OverridePageHelper
import co.belvirex.commonui.enums.AddressableActivities
import co.belvirex.utilities.extensions.kotlin.strings.appendParamsToUrl
import co.belvirex.utilities.models.QueryParameters

import com.belvirex.tracker.events.CartViewSource

object CartNavigator {

    /**
     * Opens the cart, passing along the view it was opened from.
     */
    fun openCartFromSource(
        context: Context,
        cartViewSource: CartViewSource?,
        cartViewSourceId: String? = null,
        cartViewSourceTitle: String? = null,
        queryParameters: QueryParameters? = null
    ) {
        // Parameters are appended before the redirect lookup, so an override can depend on the
        // full cart URL.
        val url = "cart".appendParamsToUrl(queryParameters)

        // an override page configured for the cart takes precedence
        OverridePageHelper.getRedirectDestination(url)?.let {
            GenericNavigator.navigateToDestination(context, it)
        } ?: run {
            // Fallback path, reached only when getRedirectDestination returns null.
            context.startActivity(getCartActivityIntent(context.packageName).also {
                // The source extra is always put, even when null. The id and title extras below
                // are added only when non-null.
                it.putExtra("Cart View Source", cartViewSource)

                cartViewSourceId?.let { cartViewSourceId ->
                    it.putExtra("Cart View Source Id", cartViewSourceId)
                }

                cartViewSourceTitle?.let { cartViewSourceTitle ->
                    it.putExtra("Cart View Source Title", cartViewSourceTitle)
                }
            })
        }
    }

    private fun getCartActivityIntent(packageName: String) =
        AddressableActivities.CART_ACTIVITY.getIntentFor(packageName)
}

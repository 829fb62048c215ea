/*
 * Starts the wishlist screen from its addressable-activity intent and passes both tracking sources
 * as extras.
 */
package co.belvirex.app.utils.navigation

import android.content.Context

import co.belvirex.commonui.enums.AddressableActivities

import com.belvirex.tracker.events.WishlistHomeViewSource
import com.belvirex.tracker.events.WishlistViewSource

object WishlistNavigator {

    fun openWishlistActivity(
        context: Context,
        wishlistHomeViewSource: WishlistHomeViewSource,
        wishlistViewSource: WishlistViewSource
    ) {
        context.startActivity(AddressableActivities.WISHLIST_ACTIVITY.getIntentFor(context.packageName).apply {
            // Neither source is nullable, so both keys are always set.
            putExtra("wishlistHomeViewSource", wishlistHomeViewSource)
            putExtra("wishlistViewSource", wishlistViewSource)
        })
    }
}

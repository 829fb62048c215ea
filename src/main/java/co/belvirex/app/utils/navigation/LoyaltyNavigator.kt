/*
 * Starts the loyalty screen from its addressable-activity intent for this app's package, with no
 * extras.
 */
package co.belvirex.app.utils.navigation

import android.content.Context

import co.belvirex.commonui.enums.AddressableActivities

object LoyaltyNavigator {

    fun openLoyaltyActivity(context: Context) =
        context.startActivity(AddressableActivities.LOYALTY_ACTIVITY.getIntentFor(context.packageName))
}

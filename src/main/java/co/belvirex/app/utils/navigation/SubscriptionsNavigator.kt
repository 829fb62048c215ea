/*
 * Starts the subscriptions screen from its addressable-activity intent for this app's package,
 * with no extras.
 */
package co.belvirex.app.utils.navigation

import android.content.Context

import co.belvirex.commonui.enums.AddressableActivities

object SubscriptionsNavigator {

    fun openSubscriptionsActivity(context: Context) =
        context.startActivity(AddressableActivities.SUBSCRIPTIONS_ACTIVITY.getIntentFor(context.packageName))
}

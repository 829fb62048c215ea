/*
 * A function object that passes the push token captured at construction to the given manager's
 * setNewPushToken.
 */
package co.belvirex.app.utils.analytics

import co.belvirex.app.analytics.managers.AnalyticsManagerInterface

internal class SetNewPushTokenAction(private val pushToken: String) : (AnalyticsManagerInterface) -> Unit {

    override fun invoke(manager: AnalyticsManagerInterface) {
        manager.setNewPushToken(pushToken)
    }

}

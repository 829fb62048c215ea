/*
 * A function object that, given a manager, tracks CHECKOUT_SHEET_EVENT with the parameter map
 * captured at construction.
 */
package co.belvirex.app.utils.analytics

import co.belvirex.app.analytics.enums.AnalyticsEvents
import co.belvirex.app.analytics.managers.AnalyticsManagerInterface

internal class CheckoutEventAction(private val parameters: Map<String, Any?>) : (AnalyticsManagerInterface) -> Unit {
    override fun invoke(manager: AnalyticsManagerInterface) {
        manager.trackEvent(AnalyticsEvents.CHECKOUT_SHEET_EVENT, parameters)
    }
}

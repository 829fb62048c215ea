/*
 * Records a CHECKOUT_CREATED event when run against a manager, reading the lazy parameter map only
 * at that point rather than at construction.
 */
package co.belvirex.app.utils.analytics

import co.belvirex.app.analytics.enums.AnalyticsEvents
import co.belvirex.app.analytics.managers.AnalyticsManagerInterface

internal class CheckoutCreatedParametersAction(private val lazyParameters: Lazy<Map<String, Any?>>) : (AnalyticsManagerInterface) -> Unit {
    override fun invoke(manager: AnalyticsManagerInterface) {
        manager.trackEvent(AnalyticsEvents.CHECKOUT_CREATED, lazyParameters.value)
    }
}

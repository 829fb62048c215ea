/*
 * A function object that, given a manager, tracks PUSH_PERMISSION_CHANGED with the attribute map
 * captured at construction.
 */
package co.belvirex.app.utils.analytics

import co.belvirex.app.analytics.enums.AnalyticsEvents
import co.belvirex.app.analytics.managers.AnalyticsManagerInterface

internal class PushPermissionChangedAction(
    private val attributes: Map<String, Any?>
) : (AnalyticsManagerInterface) -> Unit {
    override fun invoke(manager: AnalyticsManagerInterface) {
        manager.trackEvent(AnalyticsEvents.PUSH_PERMISSION_CHANGED, attributes)
    }
}

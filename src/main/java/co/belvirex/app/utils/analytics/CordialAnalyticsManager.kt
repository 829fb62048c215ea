/*
 * Forwards login, logout and tracked events to the Cordial SDK; each call does nothing while the
 * lazily supplied Cordial API is null. Events pass through the shared custom event utility, which
 * uses the server's mapping to decide whether an event is sent and under what name.
 */
package co.belvirex.app.utils.analytics

import co.belvirex.app.analytics.enums.AnalyticsEvents
import co.belvirex.app.analytics.managers.AnalyticsManagerInterface
import co.belvirex.app.analytics.models.CustomEventMapping
import co.belvirex.app.analytics.utils.CustomEventTrackingUtil
import co.belvirex.app.analytics.utils.CustomEventsMapperUtil
import co.belvirex.app.utils.helpers.PreferencesHelperInterface
import com.cordial.api.CordialApi
import dagger.Lazy

/**
 * Sends to Cordial the events that the server's event mapping names, with their mapped
 * properties; the contact is the logged-in user's email.
 */
class CordialAnalyticsManager(
    private val cordialApi: Lazy<CordialApi?>,
    private val eventMapping: Map<String, CustomEventMapping>,
    @Suppress("unused") private val preferencesHelper: PreferencesHelperInterface
) : AnalyticsManagerInterface {

    /**
     * An empty email leaves the current contact as it is rather than setting a blank one.
     */
    override fun setupLoggedInUser(userEmail: String, firstName: String, lastName: String, shopifyUserId: String) {
        if (userEmail.isNotEmpty()) {
            cordialApi.get()?.setContact(userEmail)
        }
    }

    override fun clearUserData() {
        cordialApi.get()?.unsetContact()
    }

    override fun trackEvent(event: AnalyticsEvents, parameters: Map<String, Any?>) {
        // When the utility answers null the event is not sent. Null property values are dropped
        // and the rest become strings; e.g. {"sku" to 12, "note" to null} is sent as {"sku" to
        // "12"}.
        CustomEventTrackingUtil.createEventProperties(
            event, parameters, eventMapping, CustomEventsMapperUtil()::getNormalizedString
        )?.let { (eventName, properties) ->
            cordialApi.get()?.sendEvent(eventName, properties.mapNotNull { (key, value) -> value?.let { key to it.toString() } }.toMap())
        }
    }
}

package co.belvirex.app.analytics.managers

import co.belvirex.app.analytics.enums.AnalyticsEvents
import co.belvirex.app.analytics.models.CustomEventMapping
import co.belvirex.app.analytics.utils.CustomEventTrackingUtil
import co.belvirex.app.analytics.utils.CustomEventsMapperUtil
import com.braze.Braze
import com.braze.models.outgoing.BrazeProperties
import dagger.Lazy

/**
 * Sends to Braze the events that the server's event mapping names, with their mapped properties.
 * On login the Braze user becomes the custom external id, the email or the Shopify id, as the
 * settings say.
 */
class BrazeAnalyticsManager(
    private val brazeApi: Lazy<Braze?>,
    private val eventMapping: Map<String, CustomEventMapping>,
    private val useCustomExternalId: Boolean,
    private val useEmailAsExternalId: Boolean,
    private val customExternalId: String,
    private val changeUser: (String) -> Unit
) : AnalyticsManagerInterface {

    override fun setupLoggedInUser(userEmail: String, firstName: String, lastName: String, shopifyUserId: String) {
        // A custom id wins over the email, and the email wins over the Shopify id. With both flags
        // true, customExternalId is used.
        val externalId = when {
            useCustomExternalId -> customExternalId
            useEmailAsExternalId -> userEmail
            else -> shopifyUserId
        }
        // An empty id keeps the current Braze user.
        if (externalId.isNotEmpty()) {
            changeUser(externalId)
        }
    }

    override fun trackEvent(event: AnalyticsEvents, parameters: Map<String, Any?>) {
        // An event with no mapping yields null and nothing is sent. Nothing is sent either while
        // brazeApi gives null, and null property values are dropped before BrazeProperties is
        // built.
        CustomEventTrackingUtil.createEventProperties(
            event, parameters, eventMapping, CustomEventsMapperUtil()::getNormalizedString
        )?.let { (eventName, properties) ->
            brazeApi.get()?.logCustomEvent(eventName, BrazeProperties(properties.filterValues { it != null }))
        }
    }
}

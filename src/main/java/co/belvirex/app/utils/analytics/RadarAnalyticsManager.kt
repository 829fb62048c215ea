/*
 * Every call first checks that the Radar SDK is initialized and otherwise does nothing. Login sets
 * the Radar user id to the Shopify id, and logout puts back the stored anonymous id. Events merge
 * the mapped properties into the user's existing metadata, which is read, changed and written
 * back.
 */
package co.belvirex.app.utils.analytics

import co.belvirex.app.analytics.enums.AnalyticsEvents
import co.belvirex.app.analytics.managers.AnalyticsManagerInterface
import co.belvirex.app.utils.helpers.PreferencesHelperInterface
import co.belvirex.commondomain.interfaces.UserRepositoryInterface

import dagger.Lazy

import io.radar.sdk.Radar

import org.json.JSONObject

/**
 * Keeps Radar's user in step with the logged-in customer, and copies the event properties named
 * by the settings' metadata mappings into the user's Radar metadata.
 */
class RadarAnalyticsManager(
    private val radar: Lazy<Radar>,
    private val preferencesHelper: PreferencesHelperInterface,
    @Suppress("unused") private val analyticsHelper: AnalyticsInterface,
    @Suppress("unused") private val userRepository: UserRepositoryInterface
) : AnalyticsManagerInterface {

    override fun setupLoggedInUser(userEmail: String, firstName: String, lastName: String, shopifyUserId: String) {
        // An empty Shopify id leaves the current Radar user id in place.
        if (Radar.isInitialized() && shopifyUserId.isNotEmpty()) {
            radar.get().setUserId(shopifyUserId)
        }
    }

    override fun clearUserData() {
        if (Radar.isInitialized()) {
            radar.get().setUserId(preferencesHelper.radarAnonymousId)
        }
    }

    override fun trackEvent(event: AnalyticsEvents, parameters: Map<String, Any?>) {
        if (!Radar.isInitialized()) return
        // Each mapping whose property is present and non-null in the event adds its metadata key;
        // e.g. mapping "sku" to "last_sku" with {"sku" to 42} gives last_sku = "42".
        val mapped = preferencesHelper.radarMetadataMappings.orEmpty()
            .mapNotNull { mapping -> parameters[mapping.propertyName]?.let { mapping.metadataKey to it } }
        // When no mapping matches, nothing is read or written.
        if (mapped.isEmpty()) return

        // Keys already in the metadata that aren't mapped here are kept, and mapped keys are
        // overwritten.
        val metadata = radar.get().getMetadata() ?: JSONObject()
        mapped.forEach { (key, value) -> metadata.put(key, value.toString()) }
        radar.get().setMetadata(metadata)
    }
}

/*
 * Sets Radar up in two steps. persistIntegrationEnabled stores the enabled flag, publishable key
 * and metadata mappings from the settings, and init starts Radar from the flag and key and tags it
 * with a user id. Each init logs whether Radar started.
 */
package co.belvirex.app.utils.helpers.radar

import co.belvirex.app.di.app.IntegrationScope
import android.content.Context

import co.belvirex.app.models.settings.integrations.IntegrationHelper
import co.belvirex.app.models.settings.integrations.radar.RadarIntegration
import co.belvirex.app.utils.analytics.AnalyticsInterface
import co.belvirex.app.utils.analytics.RadarAnalyticsManager
import co.belvirex.app.utils.helpers.PreferencesHelperInterface
import co.belvirex.commondomain.interfaces.UserRepositoryInterface
import co.belvirex.commondomain.utils.LogHelper
import co.belvirex.utilities.LogHelperInterface
import co.belvirex.utilities.extensions.kotlin.orFalse

import io.radar.sdk.Radar

import java.util.UUID

import javax.inject.Inject

/**
 * Reads the Radar settings into preferences and starts Radar with the publishable key, for the
 * logged-in customer or else an anonymous id kept across launches.
 */
@IntegrationScope
class RadarIntegrationHelper @Inject constructor(
    private val context: Context,
    private val integrationHelper: IntegrationHelper,
    private val preferencesHelper: PreferencesHelperInterface,
    @Suppress("unused") private val analyticsHelper: AnalyticsInterface,
    private val userRepository: UserRepositoryInterface,
    @Suppress("unused") private val radarAnalyticsManager: RadarAnalyticsManager,
    private val logHelper: LogHelperInterface
) : RadarIntegrationHelperInterface {

    /**
     * Unlike the other integration helpers, this one is not gated: the Radar object comes back
     * whether or not init has run.
     */
    override fun getInstance(): Radar = Radar

    override fun init() {
        val publishableKey = preferencesHelper.radarPublishableKey
        if (!preferencesHelper.isRadarEnabled || publishableKey.isNullOrEmpty()) {
            logHelper.logInfo(LogHelper.getTAG(this), "radar is disabled")
            return
        }
        Radar.initialize(context.applicationContext, publishableKey)
        // Uses the customer's id when someone is logged in, and otherwise the anonymous id stored
        // in preferences, so an anonymous device keeps one Radar identity across launches.
        Radar.setUserId(userRepository.getBelvirexCustomer()?.id ?: getAnonymousId())
        logHelper.logInfo(LogHelper.getTAG(this), "radar init is complete")
    }

    override fun persistIntegrationEnabled() {
        val integration = integrationHelper.getIntegrationsFromSettings()
            .filterIsInstance<RadarIntegration>()
            .firstOrNull { it.enabled }

        preferencesHelper.isRadarEnabled = integration?.enabled.orFalse()
        preferencesHelper.radarPublishableKey = integration?.publishableKey
        // The metadata mappings are only stored here. This helper does not read them.
        preferencesHelper.radarMetadataMappings = integration?.metadataMappings
    }

    /**
     * The first call with nothing stored makes a random UUID and saves it, and later calls return
     * the saved one. radarAnonymousId is one of PreferencesHelper's USER_KEYS, so a logout clears
     * it and the next anonymous init gets a new id.
     */
    private fun getAnonymousId(): String =
        preferencesHelper.radarAnonymousId ?: UUID.randomUUID().toString().also {
            preferencesHelper.radarAnonymousId = it
        }
}

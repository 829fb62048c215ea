/*
 * Sets Cordial up in two steps. persistIntegrationEnabled copies the first enabled
 * CordialIntegration from the settings into preferences, and init later starts Cordial from those
 * preferences alone. The initialized flag gates getInstance, so setContact and setPushToken do
 * nothing unless init got past its checks.
 */
package co.belvirex.app.utils.helpers.cordial

import co.belvirex.app.di.app.IntegrationScope
import android.content.Context

import co.belvirex.app.models.settings.integrations.IntegrationHelper
import co.belvirex.app.models.settings.integrations.cordial.CordialIntegration
import co.belvirex.app.utils.analytics.AnalyticsInterface
import co.belvirex.app.utils.analytics.CordialAnalyticsManager
import co.belvirex.app.utils.helpers.PreferencesHelperInterface
import co.belvirex.commondomain.interfaces.UserRepositoryInterface
import co.belvirex.utilities.extensions.kotlin.orFalse

import com.cordial.api.CordialApi

import javax.inject.Inject

/**
 * Reads the Cordial settings into preferences and starts Cordial from them, for the logged-in
 * customer's email and with the push token the app already has.
 */
@IntegrationScope
class CordialIntegrationHelper @Inject constructor(
    private val context: Context,
    private val integrationHelper: IntegrationHelper,
    private val preferencesHelper: PreferencesHelperInterface,
    private val userRepository: UserRepositoryInterface,
    @Suppress("unused") private val analyticsHelper: AnalyticsInterface,
    @Suppress("unused") private val cordialAnalyticsManager: CordialAnalyticsManager
) : CordialIntegrationHelperInterface {

    /**
     * Only init sets this, and never back to false, so once Cordial has started, getInstance stays
     * non-null for this helper's lifetime.
     */
    private var initialized = false

    /**
     * Null before init, so callers skip Cordial when the integration is off or incomplete.
     */
    override fun getInstance(): CordialApi? = if (initialized) CordialApi.getInstance() else null

    override fun init() {
        val accountKey = preferencesHelper.cordialAccountKey
        val channelKey = preferencesHelper.cordialChannelKey
        val eventsStreamUrl = preferencesHelper.cordialEventsStreamUrl
        val messageHubUrl = preferencesHelper.cordialMessageHubUrl
        // All four keys and URLs must be non-empty. Any one missing leaves Cordial unstarted even
        // when the integration is enabled.
        if (!preferencesHelper.isCordialEnabled || accountKey.isNullOrEmpty() || channelKey.isNullOrEmpty() ||
            eventsStreamUrl.isNullOrEmpty() || messageHubUrl.isNullOrEmpty()
        ) {
            return
        }

        CordialApi.initialize(
            context.applicationContext,
            CordialApi.Configuration(accountKey, channelKey, eventsStreamUrl, messageHubUrl)
        )
        // Has to come before the next two lines, because they reach Cordial through getInstance,
        // which returns null while this is false.
        initialized = true
        // With no customer or no email, no contact is set, and Cordial starts without one.
        userRepository.getBelvirexCustomer()?.email?.let { getInstance()?.setContact(it) }
        preferencesHelper.registrationToken?.let { setPushToken(it) }
    }

    override fun persistIntegrationEnabled() {
        // When no enabled Cordial integration exists, every field below is written as false or
        // null, clearing values left by earlier settings.
        val integration = integrationHelper.getIntegrationsFromSettings()
            .filterIsInstance<CordialIntegration>()
            .firstOrNull { it.enabled }

        preferencesHelper.isCordialEnabled = integration?.enabled.orFalse()
        preferencesHelper.cordialAccountKey = integration?.accountKey
        preferencesHelper.cordialChannelKey = integration?.channelKey
        preferencesHelper.cordialEventsStreamUrl = integration?.eventsStreamUrl
        preferencesHelper.cordialMessageHubUrl = integration?.messageHubUrl
        preferencesHelper.isCordialSendPurchaseEventEnabled = integration?.sendPurchaseEvent.orFalse()
    }

    override fun setPushToken(token: String) {
        getInstance()?.setPushToken(token)
    }
}

/*
 * Sets Klaviyo up in two steps. persistIntegrationEnabled stores the enabled flag and API key from
 * the settings, and init starts Klaviyo from them, then passes on the stored push token. The
 * initialized flag gates getInstance, so setPushToken and logout do nothing until init has started
 * Klaviyo.
 */
package co.belvirex.app.utils.helpers.klaviyo

import co.belvirex.app.di.app.IntegrationScope
import android.app.Application
import android.content.Context

import co.belvirex.app.models.settings.integrations.IntegrationHelper
import co.belvirex.app.models.settings.integrations.klaviyo.KlaviyoIntegration
import co.belvirex.app.utils.analytics.AnalyticsInterface
import co.belvirex.app.utils.helpers.BuildConfigUtil
import co.belvirex.app.utils.helpers.PreferencesHelperInterface
import co.belvirex.utilities.extensions.kotlin.orFalse

import com.klaviyo.analytics.Klaviyo

import javax.inject.Inject

/**
 * Reads the Klaviyo settings into preferences and starts Klaviyo from them with the push token
 * the app already has.
 */
@IntegrationScope
class KlaviyoIntegrationHelper @Inject constructor(
    @Suppress("unused") private val analyticsHelper: AnalyticsInterface,
    private val application: Application,
    @Suppress("unused") private val buildConfigUtil: BuildConfigUtil,
    @Suppress("unused") private val context: Context,
    private val integrationHelper: IntegrationHelper,
    private val preferencesHelper: PreferencesHelperInterface
) : KlaviyoIntegrationHelperInterface {

    private var initialized = false

    /**
     * Klaviyo is a Kotlin object, so the flag decides only whether callers are given it.
     */
    override fun getInstance(): Klaviyo? = if (initialized) Klaviyo else null

    override fun init() {
        val apiKey = preferencesHelper.klaviyoApiKey
        // An empty or null key counts as disabled, even when the enabled flag is true.
        if (!preferencesHelper.isKlaviyoEnabled || apiKey.isNullOrEmpty()) {
            return
        }
        Klaviyo.initialize(apiKey, application.applicationContext)
        // Set before setPushToken, because that call reaches Klaviyo through getInstance.
        initialized = true
        setPushToken()
    }

    override fun persistIntegrationEnabled() {
        val integration = integrationHelper.getIntegrationsFromSettings()
            .filterIsInstance<KlaviyoIntegration>()
            .firstOrNull { it.enabled }

        preferencesHelper.isKlaviyoEnabled = integration?.enabled.orFalse()
        preferencesHelper.klaviyoApiKey = integration?.apiKey
    }

    override fun setPushToken() {
        // With no stored registration token, nothing is sent.
        val token = preferencesHelper.registrationToken ?: return
        getInstance()?.setPushToken(token)
    }

    override fun logout() {
        getInstance()?.resetProfile()
    }
}

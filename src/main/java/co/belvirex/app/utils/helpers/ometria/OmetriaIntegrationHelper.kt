/*
 * Sets Ometria up in two steps. persistIntegrationEnabled stores the enabled flag and API key from
 * the settings, and init starts Ometria from them, then passes on the stored push token.
 * getInstance is gated on a flag that only a complete init sets, so callers see null while Ometria
 * is off.
 */
package co.belvirex.app.utils.helpers.ometria

import co.belvirex.app.di.app.IntegrationScope
import android.app.Application

import co.belvirex.app.analytics.managers.OmetriaAnalyticsManager
import co.belvirex.app.models.settings.integrations.IntegrationHelper
import co.belvirex.app.models.settings.integrations.ometria.OmetriaIntegration
import co.belvirex.app.utils.helpers.PreferencesHelperInterface
import co.belvirex.utilities.extensions.kotlin.orFalse

import com.android.ometriasdk.core.Ometria

import javax.inject.Inject

/**
 * Reads the Ometria settings into preferences and starts Ometria from them with the push token
 * the app already has.
 */
@IntegrationScope
class OmetriaIntegrationHelper @Inject constructor(
    private val application: Application,
    private val integrationHelper: IntegrationHelper,
    private val preferencesHelper: PreferencesHelperInterface,
    @Suppress("unused") private val ometriaAnalyticsManager: OmetriaAnalyticsManager
) : OmetriaIntegrationHelperInterface {

    private var initialized = false

    /**
     * Null before init, so callers skip Ometria when the integration is off or incomplete.
     */
    override fun getInstance(): Ometria? = if (initialized) Ometria.instance() else null

    override fun init() {
        val apiKey = preferencesHelper.ometriaApiKey
        // An empty or null key counts as disabled, even when the enabled flag is true.
        if (!preferencesHelper.isOmetriaEnabled || apiKey.isNullOrEmpty()) {
            return
        }
        Ometria.initialize(application, apiKey)
        // Must come before the token line, which reaches Ometria through getInstance.
        initialized = true
        // With no stored registration token, Ometria starts with none.
        preferencesHelper.registrationToken?.let { getInstance()?.onNewToken(it) }
    }

    override fun persistIntegrationEnabled() {
        val integration = integrationHelper.getIntegrationsFromSettings()
            .filterIsInstance<OmetriaIntegration>()
            .firstOrNull { it.enabled }

        preferencesHelper.isOmetriaEnabled = integration?.enabled.orFalse()
        preferencesHelper.ometriaApiKey = integration?.apiKey
    }
}

/*
 * Configures the Dorsalin SDK from values stored in preferences, and hands the SDK out only after
 * configuration has succeeded. persistIntegrationEnabled copies the first enabled Bloomreach
 * integration from settings into preferences. init reads those same preferences later, so init
 * does nothing until persistIntegrationEnabled has stored a complete, enabled set. The initialized
 * flag is shared by init and getInstance and gates every access to the SDK.
 */
package co.belvirex.app.utils.helpers.bloomreach

import co.belvirex.app.di.app.IntegrationScope
import android.app.Application
import co.belvirex.app.models.settings.integrations.IntegrationHelper
import co.belvirex.app.models.settings.integrations.bloomreach.BloomreachIntegration
import co.belvirex.app.utils.helpers.PreferencesHelperInterface
import co.belvirex.utilities.extensions.kotlin.orFalse
import com.dorsalin.sdk.Dorsalin
import com.dorsalin.sdk.models.DorsalinConfiguration
import javax.inject.Inject

@IntegrationScope
class BloomreachIntegrationHelper @Inject constructor(
    var application: Application,
    private val integrationHelper: IntegrationHelper,
    private val preferencesHelper: PreferencesHelperInterface
) : BloomreachIntegrationHelperInterface {

    /**
     * Starts false and is only ever set to true, so once init succeeds it stays true for the
     * lifetime of this helper.
     */
    private var initialized = false

    /**
     * Returns null until init has configured the SDK, so callers never reach an unconfigured
     * Dorsalin.
     */
    override fun getInstance(): Dorsalin? = if (initialized) Dorsalin else null

    override fun init() {
        val bloomreachEnabled = preferencesHelper.isBloomreachEnabled
        val bloomreachApiUrl = preferencesHelper.bloomreachApiUrl
        val bloomreachApiKey = preferencesHelper.bloomreachApiKey
        val bloomreachProjectToken = preferencesHelper.bloomreachProjectToken

        // Any missing value makes init return quietly without touching initialized, so getInstance
        // keeps returning null. For example, an enabled flag with an empty project token returns
        // here.
        if (!bloomreachEnabled || bloomreachApiUrl.isNullOrEmpty() || bloomreachApiKey.isNullOrEmpty() || bloomreachProjectToken.isNullOrEmpty()) {
            return
        }

        val dorsalinConfiguration = DorsalinConfiguration(
            authorization = "Token $bloomreachApiKey",
            baseURL = bloomreachApiUrl,
            projectToken = bloomreachProjectToken
        )

        Dorsalin.init(application.applicationContext, dorsalinConfiguration)
        // Set only after Dorsalin.init returns, so a throwing init leaves getInstance returning
        // null.
        initialized = true
    }

    override fun persistIntegrationEnabled() {
        val integrations =
            integrationHelper.getIntegrationsFromSettings().filterIsInstance<BloomreachIntegration>()
        // Only the first enabled match is used. If no enabled Bloomreach integration exists,
        // integration is null and the writes below reset the flag to false and null out all three
        // stored values.
        val integration = integrations.firstOrNull { it.enabled }

        preferencesHelper.isBloomreachEnabled = integration?.enabled.orFalse()
        preferencesHelper.bloomreachApiUrl = integration?.apiUrl
        preferencesHelper.bloomreachApiKey = integration?.apiKey
        preferencesHelper.bloomreachProjectToken = integration?.projectToken
    }
}

/*
 * Decides whether the new customer accounts flow applies by combining the cached integration list
 * with the user's current tokens. The companion instance wires the singleton objects for callers
 * outside injection.
 */
package co.belvirex.app.models.settings.integrations.auth

import co.belvirex.app.models.settings.integrations.IntegrationHelper
import co.belvirex.app.utils.repositories.user.UserRepository
import co.belvirex.commondomain.featureflags.FeatureFlagRepository
import co.belvirex.commondomain.featureflags.FeatureFlagRepositoryInterface
import co.belvirex.commondomain.interfaces.NewCustomerAccountHelperInterface
import co.belvirex.commondomain.interfaces.UserRepositoryInterface

import javax.inject.Inject

/**
 * Whether sign-in goes through the new customer accounts: their integration is enabled, and the
 * user is not still signed in through the classic customer access token.
 */
class NewCustomerAccountHelper @Inject constructor(
    private val featureFlagRepository: FeatureFlagRepositoryInterface,
    private val integrationHelper: IntegrationHelper,
    private val userRepository: UserRepositoryInterface
) : NewCustomerAccountHelperInterface {

    override fun shouldUseNewCustomerAccount(): Boolean {
        // Checks by type, so the entry must have parsed as NewCustomerAccountIntegration, which
        // IntegrationHelper does only for its mapped name.
        val enabled = integrationHelper.getIntegrationsFromSettings()
            .any { it is NewCustomerAccountIntegration && it.enabled }
        val tokens = userRepository.userTokens
        // Classic sign-in means a customer access token with no new token. With both tokens set,
        // or none, the user is not classic, so the new flow is allowed when enabled.
        val signedInClassically = tokens?.customerAccessToken != null && tokens.newCustomerAccessToken == null
        return enabled && !signedInClassically
    }

    companion object {
        /**
         * Built lazily on first access and reused afterwards.
         */
        val instance: NewCustomerAccountHelper by lazy {
            NewCustomerAccountHelper(FeatureFlagRepository, IntegrationHelper, UserRepository)
        }
    }
}

/*
 * Builds the customer identity handed to custom blocks from the stored customer, or returns null.
 * The user repository supplies the customer and its refresh state. The new customer account helper
 * decides whether a session of new-account tokens is attached. The feature flag decides whether
 * the legacy access token is exposed.
 */
package co.belvirex.commondomain.usecases

import co.belvirex.commondomain.commerce.CustomerSession
import co.belvirex.commondomain.featureflags.FeatureFlagRepository
import co.belvirex.commondomain.featureflags.FeatureFlagRepositoryInterface
import co.belvirex.commondomain.interfaces.NewCustomerAccountHelperInterface
import co.belvirex.commondomain.interfaces.UserRepositoryInterface
import co.belvirex.commondomain.pokos.customblock.CustomBlockCustomerIdentity

import javax.inject.Inject

class GetCustomerIdentityUseCase @Inject constructor(
    private val userRepository: UserRepositoryInterface,
    private val featureFlagRepository: FeatureFlagRepositoryInterface = FeatureFlagRepository,
    private val newCustomerAccountHelper: NewCustomerAccountHelperInterface
) {

    suspend operator fun invoke(): CustomBlockCustomerIdentity? {
        // While the new customer account flow is on and the repository is refreshing, no identity
        // is produced; with the flow off, the refresh state is never checked.
        if (newCustomerAccountHelper.shouldUseNewCustomerAccount()) {
            if (userRepository.isRefreshing()) {
                return null
            }
        }

        // A missing customer also yields null, so callers get the same result for "refreshing" and
        // "no customer".
        val customer = userRepository.getBelvirexCustomer() ?: return null

        return CustomBlockCustomerIdentity(
            email = customer.email,
            firstName = customer.firstName,
            shopifyID = customer.id,
            customerAccessToken = if (featureFlagRepository.isReturnSessionTokenInGetCustomerIdentityEnabled()) {
                // The legacy access token is exposed only when the feature flag is enabled;
                // otherwise this field is null.
                customer.userTokens.customerAccessToken
            } else {
                null
            },
            customerSession = if (newCustomerAccountHelper.shouldUseNewCustomerAccount()) {
                // The helper is asked again here rather than reusing the earlier answer; with the
                // flow off, customerSession is null.
                CustomerSession(
                    customerAccessToken = customer.userTokens.newCustomerAccessToken,
                    sessionToken = customer.userTokens.customerSessionToken,
                    storefrontToken = customer.userTokens.storefrontSessionToken
                )
            } else null,
            hasPreviousOrders = customer.hasPreviousOrders,
            defaultAddress = customer.address?.let { address ->
                CustomBlockCustomerIdentity.Address(address = address)
            },
        )
    }
}

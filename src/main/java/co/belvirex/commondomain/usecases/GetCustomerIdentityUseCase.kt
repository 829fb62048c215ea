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
        // With the new customer account flow, an identity is withheld while tokens refresh, so
        // callers never get stale session tokens.
        if (newCustomerAccountHelper.shouldUseNewCustomerAccount()) {
            if (userRepository.isRefreshing()) {
                return null
            }
        }

        // No signed-in user yields null rather than an empty identity.
        val customer = userRepository.getUser() ?: return null

        return CustomBlockCustomerIdentity(
            email = customer.email,
            firstName = customer.firstName,
            id = customer.id,
            accessToken = if (featureFlagRepository.isReturnSessionTokenInGetCustomerIdentityEnabled()) {
                customer.userTokens.customerAccessToken
            } else {
                null
            },
            customerSession = if (newCustomerAccountHelper.shouldUseNewCustomerAccount()) {
                CustomerSession(
                    customerAccountsCustomerAccessToken = customer.userTokens.newCustomerAccessToken,
                    customerAccountsCustomerSessionToken = customer.userTokens.customerSessionToken,
                    customerAccountsStorefrontSessionToken = customer.userTokens.storefrontSessionToken
                )
            } else null,
            hasPreviousOrders = customer.hasPreviousOrders,
            address = customer.address?.let { address ->
                CustomBlockCustomerIdentity.Address(from = address)
            },
        )
    }
}

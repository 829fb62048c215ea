package co.belvirex.commondomain.interfaces

import co.belvirex.commondomain.commerce.BelvirexCustomer
import co.belvirex.commondomain.commerce.CustomerSession
import co.belvirex.commondomain.commerce.UserTokens

import javax.inject.Inject

/**
 * Writes only the three session tokens; every other token is kept.
 */
class SetCustomerSessionUseCase @Inject constructor(
    private val userRepository: UserRepositoryInterface
) : SetCustomerSessionUseCaseInterface {

    /**
     * The session's tokens replace the new-account tokens; the Storefront customer access token
     * is kept. A given account's own tokens are the base instead of the stored ones.
     */
    override suspend fun invoke(customerSession: CustomerSession?, customerAccount: BelvirexCustomer?) {
        // Precedence: the given account's tokens, then the stored ones, then empty tokens, so a
        // first session still saves.
        val tokens = customerAccount?.userTokens ?: userRepository.userTokens ?: UserTokens()
        // copy keeps every other token; a null session sets these three to null.
        userRepository.userTokens = tokens.copy(
            newCustomerAccessToken = customerSession?.customerAccessToken,
            customerSessionToken = customerSession?.sessionToken,
            storefrontSessionToken = customerSession?.storefrontToken
        )
    }
}

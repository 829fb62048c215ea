package co.belvirex.app.utils.usecases

import co.belvirex.commondomain.commerce.BelvirexCustomer
import co.belvirex.commondomain.commerce.UserTokens
import co.belvirex.commondomain.interfaces.LoginWithStorefrontAccessTokenUseCaseInterface
import co.belvirex.commondomain.interfaces.UserRepositoryInterface

import javax.inject.Inject

class LoginWithStorefrontAccessTokenUseCase @Inject constructor(
    private val userRepository: UserRepositoryInterface,
) : LoginWithStorefrontAccessTokenUseCaseInterface {

    /**
     * The token and its expiry replace the stored Storefront token; the signed-in customer is
     * returned with them. Without a token nothing changes and the answer is null.
     */
    override suspend fun invoke(accessToken: String?, expiresAt: String?): BelvirexCustomer? {
        accessToken ?: return null
        val tokens = (userRepository.userTokens ?: UserTokens()).copy(
            customerAccessToken = accessToken,
            customerAccessTokenExpirationString = expiresAt
        )
        userRepository.userTokens = tokens
        return userRepository.getBelvirexCustomer()?.copy(userTokens = tokens)
    }
}

package co.belvirex.app.utils.usecases

import co.belvirex.app.utils.dataSources.shopify.StorefrontGraphQLClient
import co.belvirex.app.utils.extensions.shopify.toBelvirexCustomer
import co.belvirex.commondomain.commerce.BelvirexCustomer
import co.belvirex.commondomain.commerce.UserTokens
import co.belvirex.commondomain.interfaces.LoginWithStorefrontAccessTokenUseCaseInterface
import co.belvirex.commondomain.interfaces.UserRepositoryInterface

import com.google.gson.JsonObject
import com.shopify.buy3.Storefront
import com.shopify.graphql.support.ID

import java.io.IOException

import javax.inject.Inject

class LoginWithStorefrontAccessTokenUseCase @Inject constructor(
    private val userRepository: UserRepositoryInterface,
    private val storefront: StorefrontGraphQLClient,
) : LoginWithStorefrontAccessTokenUseCaseInterface {

    /**
     * The shop's Storefront API is asked for the token's customer, who is kept with the token and
     * its expiry and returned. Without a token, for one the shop doesn't know, or when the shop
     * can't be asked, nothing changes and the answer is null.
     */
    override suspend fun invoke(accessToken: String?, expiresAt: String?): BelvirexCustomer? {
        // A null token returns before any request, so the stored tokens and customer stay as they
        // are.
        accessToken ?: return null
        val customer = try {
            storefront.query(QUERY, JsonObject().apply { addProperty("customerAccessToken", accessToken) })
        } catch (e: IOException) {
            return null
        }.get("customer").takeIf { it.isJsonObject }?.asJsonObject ?: return null
        // Copying keeps the new customer account tokens already stored; only the Storefront token
        // and its expiry change.
        val tokens = (userRepository.userTokens ?: UserTokens()).copy(
            customerAccessToken = accessToken,
            customerAccessTokenExpirationString = expiresAt
        )
        // A name or email that is absent or not a plain value, JSON null included, becomes null
        // instead of throwing.
        return Storefront.Customer(
            ID(customer.get("id").asString),
            email = customer.get("email")?.takeIf { it.isJsonPrimitive }?.asString,
            firstName = customer.get("firstName")?.takeIf { it.isJsonPrimitive }?.asString,
            lastName = customer.get("lastName")?.takeIf { it.isJsonPrimitive }?.asString
        ).toBelvirexCustomer(tokens, null).also { userRepository.setBelvirexCustomer(it) }
    }

    private companion object {
        const val QUERY = "query(\$customerAccessToken: String!) { customer(customerAccessToken: \$customerAccessToken) " +
            "{ id email firstName lastName } }"
    }
}

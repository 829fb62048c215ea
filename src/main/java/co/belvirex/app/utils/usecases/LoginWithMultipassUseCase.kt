/*
 * Signs a customer in from a multipass token in two steps. One Storefront mutation turns the token
 * into a customer access token, then the storefront-token login use case loads and keeps the
 * customer.
 */
package co.belvirex.app.utils.usecases

import co.belvirex.app.utils.dataSources.shopify.StorefrontGraphQLClient
import co.belvirex.commondomain.commerce.BelvirexCustomer
import co.belvirex.commondomain.exceptions.ActionException
import co.belvirex.commondomain.interfaces.LoginWithMultipassUseCaseInterface
import co.belvirex.commondomain.interfaces.LoginWithStorefrontAccessTokenUseCaseInterface

import com.google.gson.JsonObject

import javax.inject.Inject

/**
 * The shop's Storefront API exchanges the multipass token for a customer access token, which then
 * signs the customer in. The shop's refusal goes back to the page with its message.
 */
class LoginWithMultipassUseCase @Inject constructor(
    private val storefront: StorefrontGraphQLClient,
    private val loginWithStorefrontAccessTokenUseCase: LoginWithStorefrontAccessTokenUseCaseInterface,
) : LoginWithMultipassUseCaseInterface {

    override suspend fun invoke(multipassToken: String): BelvirexCustomer? {
        val created = storefront.query(MUTATION, JsonObject().apply { addProperty("multipassToken", multipassToken) })
            .getAsJsonObject("customerAccessTokenCreateWithMultipass")
        // Only the first user error is thrown, carrying its message; an empty array lets the login
        // go on.
        created.getAsJsonArray("customerUserErrors").firstOrNull()?.let {
            throw ActionException(it.asJsonObject.get("message").asString)
        }
        val token = created.getAsJsonObject("customerAccessToken")
        // expiresAt goes on as null when the response leaves the field out. The result is whatever
        // the other use case returns, null included.
        return loginWithStorefrontAccessTokenUseCase(token.get("accessToken").asString, token.get("expiresAt")?.asString)
    }

    private companion object {
        /**
         * The variable is declared String!, so the token must be present. The mutation also asks
         * for customerUserErrors, which supplies the messages checked above.
         */
        const val MUTATION = "mutation(\$multipassToken: String!) { customerAccessTokenCreateWithMultipass(" +
            "multipassToken: \$multipassToken) { customerAccessToken { accessToken expiresAt } customerUserErrors { message } } }"
    }
}

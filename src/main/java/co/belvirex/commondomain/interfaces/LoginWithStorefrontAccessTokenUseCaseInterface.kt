package co.belvirex.commondomain.interfaces

import co.belvirex.commondomain.commerce.BelvirexCustomer

/**
 * The token and its expiry are both passed on, and both may be null.
 */
interface LoginWithStorefrontAccessTokenUseCaseInterface {
    /**
     * Keeps the customer's Storefront access token; the signed-in customer, null without one.
     */
    suspend operator fun invoke(accessToken: String?, expiresAt: String?): BelvirexCustomer?
}

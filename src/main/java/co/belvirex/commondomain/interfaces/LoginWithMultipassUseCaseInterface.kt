package co.belvirex.commondomain.interfaces

import co.belvirex.commondomain.commerce.BelvirexCustomer

/**
 * Callers must handle a null customer.
 */
interface LoginWithMultipassUseCaseInterface {
    /**
     * Signs the customer in with a Shopify multipass token; the signed-in customer.
     */
    suspend operator fun invoke(multipassToken: String): BelvirexCustomer?
}

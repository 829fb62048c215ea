package co.belvirex.commondomain.interfaces

import co.belvirex.commondomain.commerce.BelvirexCustomer
import co.belvirex.commondomain.commerce.CustomerSession

/**
 * The account is optional; when given, its tokens are the base instead of the stored ones.
 */
interface SetCustomerSessionUseCaseInterface {
    /**
     * Keeps a new customer account's session tokens; a null session removes them.
     */
    suspend operator fun invoke(customerSession: CustomerSession?, customerAccount: BelvirexCustomer?)
}

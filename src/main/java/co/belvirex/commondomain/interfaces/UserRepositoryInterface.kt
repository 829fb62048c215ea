package co.belvirex.commondomain.interfaces

import co.belvirex.commondomain.commerce.BelvirexCustomer
import co.belvirex.commondomain.commerce.UserTokens

interface UserRepositoryInterface {
    /**
     * Null when no tokens are kept; SetCustomerSessionUseCase then starts from empty tokens.
     */
    var userTokens: UserTokens?

    fun getBelvirexCustomer(): BelvirexCustomer?

    /**
     * Keeps the signed-in customer with their tokens.
     */
    fun setBelvirexCustomer(belvirexCustomer: BelvirexCustomer?)

    /**
     * True while the customer's tokens are being refreshed.
     */
    fun isRefreshing(): Boolean

    fun clear()
}

/*
 * Holds the signed-in customer and a refreshing flag in memory, while tokens and email live in
 * preferences and are read back on each access. setBelvirexCustomer writes tokens and email only
 * for a non-null customer; clear resets the customer, the flag and the tokens.
 */
package co.belvirex.app.utils.repositories.user

import co.belvirex.app.utils.helpers.PreferencesHelper
import co.belvirex.app.utils.helpers.PreferencesHelperInterface
import co.belvirex.commondomain.commerce.BelvirexCustomer
import co.belvirex.commondomain.commerce.UserTokens
import co.belvirex.commondomain.interfaces.UserRepositoryInterface

/**
 * The signed-in customer, kept in memory, and their tokens, kept in preferences.
 */
object UserRepository : UserRepositoryInterface {

    /**
     * This is a getter, not a stored field, so each access reaches PreferencesHelper.instance as
     * it is at that moment.
     */
    private val preferences: PreferencesHelperInterface
        get() = PreferencesHelper.instance

    @Volatile
    private var customer: BelvirexCustomer? = null

    @Volatile
    private var refreshing = false

    override var userTokens: UserTokens?
        get() = preferences.userTokens
        set(value) {
            preferences.userTokens = value
        }

    override fun getBelvirexCustomer(): BelvirexCustomer? = customer

    /**
     * Keeps the signed-in customer, and their tokens and email in preferences.
     */
    override fun setBelvirexCustomer(belvirexCustomer: BelvirexCustomer?) {
        customer = belvirexCustomer
        // Passing null drops only the in-memory customer. The saved tokens and email stay, so a
        // check on userTokens still sees a signed-in user.
        belvirexCustomer?.let {
            userTokens = it.userTokens
            preferences.userEmail = it.email
        }
    }

    override fun isRefreshing(): Boolean = refreshing

    fun setRefreshing(isRefreshing: Boolean) {
        refreshing = isRefreshing
    }

    override fun clear() {
        customer = null
        refreshing = false
        userTokens = null
    }
}

package co.belvirex.commondomain.featureflags

import java.util.concurrent.ConcurrentHashMap

/**
 * The feature flags the app was given, by key. A flag that was never given is off.
 */
object FeatureFlagRepository : FeatureFlagRepositoryInterface {

    const val RETURN_SESSION_TOKEN_IN_GET_CUSTOMER_IDENTITY = "return-session-token-in-get-customer-identity"

    private val flags = ConcurrentHashMap<String, Boolean>()

    fun update(values: Map<String, Boolean>) {
        flags.putAll(values)
    }

    override fun isReturnSessionTokenInGetCustomerIdentityEnabled(): Boolean =
        flags[RETURN_SESSION_TOKEN_IN_GET_CUSTOMER_IDENTITY] ?: false
}

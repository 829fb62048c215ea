package co.belvirex.commondomain.commerce

/**
 * A new customer account's session as custom blocks see it.
 */
data class CustomerSession(
    val customerAccessToken: String? = null,
    val sessionToken: String? = null,
    val storefrontToken: String? = null
)

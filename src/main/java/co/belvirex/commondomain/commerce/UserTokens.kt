package co.belvirex.commondomain.commerce

/**
 * The signed-in customer's tokens: the Storefront customer access token (with its expiry) and,
 * for new customer accounts, the account's access token and session tokens.
 */
data class UserTokens(
    val customerAccessToken: String? = null,
    val customerAccessTokenExpirationString: String? = null,
    val newCustomerAccessToken: String? = null,
    val customerSessionToken: String? = null,
    val storefrontSessionToken: String? = null
)

package co.belvirex.commonui.helpers

/**
 * A customer session as a custom block's page reads it.
 */
data class CustomerSessionDto(
    val customerAccountsCustomerAccessToken: String,
    val customerAccountsCustomerSessionToken: String,
    val customerAccountsStorefrontSessionToken: String
)

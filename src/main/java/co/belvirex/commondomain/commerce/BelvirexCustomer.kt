/*
 * Groups a customer's id, tokens, optional address and names, tags and metafield values; only id,
 * email and userTokens have no default.
 */
package co.belvirex.commondomain.commerce

data class BelvirexCustomer (
    val id: String,
    val email: String?,
    val userTokens: UserTokens,
    val address: BelvirexAddress? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val tags: List<String>? = null,
    val customBlockMetafields: List<BelvirexMetafieldValue> = emptyList(),
    val dataOptOutMetafield: BelvirexMetafieldValue? = null,
    val hasOptedOut: Boolean = false,
    val hasPreviousOrders: Boolean = false
)

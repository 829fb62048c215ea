package co.belvirex.commondomain.commerce

/**
 * One chosen product option of a variant, such as "Size" with "M".
 */
data class BelvirexSelectedOption(
    val name: String?,
    val value: String?
)

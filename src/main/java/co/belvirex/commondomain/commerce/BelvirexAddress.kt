/*
 * A postal address with contact fields. Only address1 is non-null, and it defaults to empty text;
 * every other field defaults to null.
 */
package co.belvirex.commondomain.commerce

data class BelvirexAddress(
    val id: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val email: String? = null,
    val address1: String = "",
    val address2: String? = null,
    val city: String? = null,
    val province: String? = null,
    val provinceCode: String? = null,
    val country: String? = null,
    val countryCode: String? = null,
    val zip: String? = null,
    val phone: String? = null
)

/*
 * A country's code paired with the currency symbol shown for it.
 */
package co.belvirex.commondomain.commerce

data class BelvirexCountry(
    val countryCode: String,
    val currencySymbol: String
)

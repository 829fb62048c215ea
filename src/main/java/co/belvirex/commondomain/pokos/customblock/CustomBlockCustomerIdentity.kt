/*
 * Carries what is known about one customer as immutable values: contact fields, identifiers, an
 * access token, a session, an order-history flag and a default address. Every field is nullable,
 * so any of them can be left unknown, and the nested Address can be built directly or copied from
 * a BelvirexAddress.
 */
package co.belvirex.commondomain.pokos.customblock

import co.belvirex.commondomain.commerce.CustomerSession
import co.belvirex.commondomain.commerce.BelvirexAddress

data class CustomBlockCustomerIdentity(
    val email: String?,
    val firstName: String?,
    val shopifyID: String?,
    val customerAccessToken: String?,
    val customerSession: CustomerSession?,
    val hasPreviousOrders: Boolean?,
    val defaultAddress: Address?
) {
    /**
     * Each nullable field matches the BelvirexAddress field of the same name.
     */
    data class Address(
        val address1: String?,
        val address2: String?,
        val city: String?,
        val country: String?,
        val province: String?,
        val zip: String?
    ) {
        /**
         * Maps a BelvirexAddress field by field.
         */
        constructor(address: BelvirexAddress) : this(
            address1 = address.address1,
            address2 = address.address2,
            city = address.city,
            country = address.country,
            province = address.province,
            zip = address.zip
        )
    }
}

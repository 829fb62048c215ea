package co.belvirex.commondomain.pokos.customblock

import java.math.BigDecimal

/**
 * The cart as custom blocks read it (the "cart" variable).
 */
data class CustomBlockVariableCart(
    val cartId: String?,
    val subtotal: BigDecimal?,
    val currency: String?,
    val items: List<CustomBlockVariableCartItem>?,
    val discountCodes: List<String>?,
    val note: String?,
    val attributes: List<Attribute>?
) {
    /**
     * Attributes are a list of pairs, so keys are not deduplicated here.
     */
    data class Attribute(val key: String, val value: String)
}

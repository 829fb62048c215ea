package co.belvirex.commondomain.customblock

import co.belvirex.commondomain.pokos.customblock.CustomBlockVariableCartItem

/**
 * A cart line as a custom block sends it with CartAdd and CartRemove.
 */
data class CustomBlockLineItem(
    val productId: String? = null,
    val variantId: String? = null,
    val quantity: Int? = null,
    val attributes: Map<String, String>? = null,
    val sellingPlanId: String? = null
) {
    /**
     * A line without a quantity counts as one item.
     */
    fun toCustomBlockCartItem(): CustomBlockVariableCartItem = CustomBlockVariableCartItem(
        productId = productId,
        variantId = variantId,
        quantity = quantity ?: 1,
        attributes = attributes,
        sellingPlanId = sellingPlanId
    )
}

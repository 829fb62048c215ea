/*
 * Selling plan allocation prices for custom blocks; only unitPrice may be null.
 */
package co.belvirex.commondomain.pokos.customblock

import java.math.BigDecimal

data class CustomBlockVariableSellingPlanAllocationPriceAdjustment(
    val price: BigDecimal,
    val unitPrice: BigDecimal?,
    val compareAtPrice: BigDecimal,
    val perDeliveryPrice: BigDecimal
)

/*
 * Describes one cart line as immutable values, with every field optional and defaulting to null.
 * It covers product and variant identifiers, quantities, BigDecimal prices, images, options,
 * discounts and a selling plan allocation.
 */
package co.belvirex.commondomain.pokos.customblock

import co.belvirex.commondomain.commerce.BelvirexSelectedOption
import java.math.BigDecimal

/**
 * sellingPlanId defaults to the allocation's id, so passing only an allocation fills both fields.
 * An explicit sellingPlanId overrides that default, and with neither given it stays null.
 */
data class CustomBlockVariableCartItem(
    val title: String? = null,
    val quantity: Int? = null,
    val quantityAvailable: Int? = null,
    val productId: String? = null,
    val variantId: String? = null,
    val variantSku : String? = null,
    val attributes: Map<String, String>? = null,
    val discounts: List<LineItemDiscounts>? = null,
    val image: String? = null,
    val featuredImage: String? = null,
    val price: BigDecimal? = null,
    val compareAtPrice: BigDecimal? = null,
    val productVendor: String? = null,
    val selectedOptions: List<BelvirexSelectedOption>? = null,
    val sellingPlanAllocation: CustomBlockVariableSellingPlanAllocation? = null,
    val sellingPlanId: String? = sellingPlanAllocation?.id,
)

/*
 * Holds a selling plan allocation's id, plus an optional name and optional price adjustments that
 * both default to null.
 */
package co.belvirex.commondomain.pokos.customblock

data class CustomBlockVariableSellingPlanAllocation(
    val id: String,
    val name: String? = null,
    val priceAdjustments: List<CustomBlockVariableSellingPlanAllocationPriceAdjustment>? = null
)

/*
 * Models a checkout selling plan allocation that can be built from a Storefront API response, a
 * checkout pixel event or a bare id, and converted to a custom block variable. Equality and
 * hashing rest on the gid alone, so allocations from different sources with the same plan id
 * compare equal even when their name or price adjustments differ. Only the Storefront constructor
 * fills price adjustments.
 */
package co.belvirex.app.models.checkout

import co.belvirex.app.utils.extensions.shopify.getAmountAsDecimal
import co.belvirex.commondomain.pokos.customblock.CustomBlockVariableSellingPlanAllocation
import co.belvirex.commondomain.pokos.customblock.CustomBlockVariableSellingPlanAllocationPriceAdjustment
import co.belvirex.datamodel.helpers.RawIdHelper
import co.belvirex.utilities.extensions.kotlin.numbers.orZero
import com.shopify.buy3.Storefront
import com.shopify.checkoutsheetkit.pixelevents.SellingPlanAllocation
import java.math.BigDecimal

data class ShopifySellingPlanAllocation(
    val gid: String,
    val name: String?,
    val priceAdjustments: List<PriceAdjustments>?
) {

    data class PriceAdjustments(
        val price: BigDecimal,
        val unitPrice: BigDecimal?,
        val compareAtPrice: BigDecimal,
        val perDeliveryPrice: BigDecimal
    )

    /**
     * A missing price, compare-at or per-delivery amount becomes zero through orZero, while a
     * missing unit price stays null.
     */
    constructor(storefront: Storefront.SellingPlanAllocation) : this(
        gid = storefront.sellingPlan.id.toString(),
        name = storefront.sellingPlan.name,
        priceAdjustments = storefront.priceAdjustments.map { priceAdjustment ->
            PriceAdjustments(
                price = priceAdjustment.price?.getAmountAsDecimal().orZero(),
                unitPrice = priceAdjustment.unitPrice?.getAmountAsDecimal(),
                compareAtPrice = priceAdjustment.compareAtPrice?.getAmountAsDecimal().orZero(),
                perDeliveryPrice = priceAdjustment.perDeliveryPrice?.getAmountAsDecimal().orZero()
            )
        }
    )

    /**
     * A null plan id in the event becomes an empty string gid.
     */
    constructor(pixelEvent: SellingPlanAllocation) : this(
        gid = pixelEvent.sellingPlan.id.orEmpty(),
        name = pixelEvent.sellingPlan.name,
        priceAdjustments = null
    )

    constructor(gid: String) : this(
        gid = gid,
        name = null,
        priceAdjustments = null
    )

    /**
     * Hashes only the gid so that it agrees with equals; sets and map keys therefore hold one
     * entry per plan.
     */
    override fun hashCode(): Int {
        return gid.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        return (other as? ShopifySellingPlanAllocation)?.let {
            it.gid == gid
        } ?: false
    }

    /**
     * The gid is turned into a raw selling plan id, and null price adjustments stay null rather
     * than becoming an empty list.
     */
    fun toCustomBlockSellingPlanAllocation(): CustomBlockVariableSellingPlanAllocation {
        return CustomBlockVariableSellingPlanAllocation(
            RawIdHelper.toRawSellingPlanId(gid),
            name,
            priceAdjustments?.map { priceAdjustment ->
                CustomBlockVariableSellingPlanAllocationPriceAdjustment(
                    priceAdjustment.price,
                    priceAdjustment.unitPrice,
                    priceAdjustment.compareAtPrice,
                    priceAdjustment.perDeliveryPrice
                )
            }
        )
    }
}

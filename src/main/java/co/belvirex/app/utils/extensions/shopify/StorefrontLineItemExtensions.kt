/*
 * Turns a cart line into a LineItem when its merchandise is a product variant, passing quantity,
 * line id, discounts, selling plan and attributes to the variant's own conversion. When the cart
 * price strikethrough flag is on, the resulting prices are replaced by line-level totals taken
 * from the cart line's cost.
 */
package co.belvirex.app.utils.extensions.shopify

import co.belvirex.app.models.checkout.LineItem
import co.belvirex.app.models.checkout.ShopifySellingPlanAllocation
import co.belvirex.commondomain.featureflags.FeatureFlagRepository
import co.belvirex.datamodel.helpers.RawIdHelper
import co.belvirex.utilities.extensions.kotlin.numbers.orZero

import com.shopify.buy3.Storefront

import java.math.BigDecimal

/**
 * Null when the merchandise is not a ProductVariant or when the variant conversion yields null.
 */
fun Storefront.BaseCartLine.asLineItem(): LineItem? {
    return (this.merchandise as? Storefront.ProductVariant)?.let { variant ->
        variant.asLineItem(
            quantity = this.quantity,
            lineId = RawIdHelper.rawId(this),
            discounts = (this.discountAllocations ?: emptyList())
                .mapNotNull { it?.asDiscount() },
            sellingPlanAllocation = this.sellingPlanAllocation?.let {
                // Wraps the selling plan allocation only when the line has one.
                ShopifySellingPlanAllocation(
                    it
                )
            },
            attributes = this.attributes?.associate { it.key to it.value } ?: mapOf()
        )?.let {
            // The flag is checked on each conversion, so the same line can be priced differently
            // when it changes.
            if (FeatureFlagRepository.isCartPriceStrikethroughEnabled()) {
                // The line's total cost, not a per-unit price.
                val lineFinalPrice = cost?.totalAmount?.getAmountAsDecimal()
                // Falls back to the subtotal when no compare-at price is available
                val lineCompareAtPrice =  cost?.compareAtAmountPerQuantity?.let {amountPerQuantity ->
                    amountPerQuantity.getAmountAsDecimal()?.multiply(BigDecimal.valueOf(quantity.toLong()))
                }?: cost?.subtotalAmount?.getAmountAsDecimal()
                // Example: compare-at 12.00 per unit × quantity 3 = 36.00 and total 30.00 give
                // costPrice 30.00 and costCompareAtPrice 36.00; maxOf keeps the compare-at price
                // at or above the final price.
                it.copy(
                    costPrice = lineFinalPrice,
                    costCompareAtPrice = lineFinalPrice?.let { finalPrice ->
                        maxOf(finalPrice, lineCompareAtPrice.orZero())
                    },
                )

            } else {
                // With the flag off, prices stay as the variant conversion set them.
                it
            }
        }
    }
}

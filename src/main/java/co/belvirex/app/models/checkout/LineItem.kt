/*
 * Models one checkout line and decides whether a cart item matches it. The choice of how to
 * compare is made by a feature flag: either the cart item is rebuilt as a LineItem and compared
 * whole, or a fixed set of fields is checked. Title, compareAtPrice and currency are copied from
 * this line when rebuilding, so they never cause a mismatch.
 */
package co.belvirex.app.models.checkout

import co.belvirex.app.models.cart.CartItem
import co.belvirex.app.models.subscriptions.ShopifySubscriptionProduct
import co.belvirex.commondomain.featureflags.FeatureFlagRepository
import co.belvirex.datamodel.helpers.RawIdHelper
import java.math.BigDecimal

data class LineItem(
    val title: String? = null,
    val quantity: Int? = null,
    val price: BigDecimal? = null,
    val compareAtPrice: BigDecimal? = null,
    val variantId: String? = null,
    val productId: String? = null,
    val id: String? = null,
    val currency: String? = null,
    val appliedDiscounts: List<Discount> = emptyList(),
    val shopifySellingPlanAllocation: ShopifySellingPlanAllocation? = null,
    val attributes: Map<String, String> = emptyMap(),
    val costPrice: BigDecimal? = null,
    val costCompareAtPrice: BigDecimal? = null
) {
    /**
     * Overloads equals for a CartItem argument; it does not override equals(Any?).
     */
    fun equals(cartItem: CartItem): Boolean {
        val useGraphQl = FeatureFlagRepository.shouldUseShopifyAsSourceOfTruthForCartItems()

        return if (useGraphQl) {
            // Data-class equality checks every constructor property, so a quantity of 2 against a
            // cart count of 3 gives false.
            asLineItem(cartItem) == this
        } else {
            val productSellingPlanId = (cartItem.subscriptionProduct as? ShopifySubscriptionProduct)?.getSelectedSellingPlanGid()
            val variantId = RawIdHelper.rawId(cartItem.variant)

            // Quantity and discounts are not compared in this branch. In the attribute map, the
            // last entry wins when keys repeat. Cost prices count only when the strikethrough flag
            // is on.
            return (this.variantId == variantId)
                    && (shopifySellingPlanAllocation?.gid == productSellingPlanId)
                    && (attributes == (cartItem.attributesInput.associateBy({ it.key }, { it.value })))
                    && (!FeatureFlagRepository.isCartPriceStrikethroughEnabled() || (costPrice == cartItem.costPrice && costCompareAtPrice == cartItem.costCompareAtPrice))
        }
    }

    /**
     * With the strikethrough flag off, both cost prices become null, so the match holds only if
     * this line's cost prices are also null.
     */
    private fun asLineItem(cartItem: CartItem): LineItem {
        val isCartPriceStrikethroughEnabled = FeatureFlagRepository.isCartPriceStrikethroughEnabled()
        val shopifySubscriptionProduct = (cartItem.subscriptionProduct as? ShopifySubscriptionProduct)
        return LineItem(
            title = title,
            quantity = cartItem.count,
            price = cartItem.price,
            compareAtPrice = compareAtPrice,
            variantId = RawIdHelper.rawId(cartItem.variant),
            productId = RawIdHelper.rawId(cartItem.product),
            id = cartItem.cartItemLineId,
            currency = currency,
            appliedDiscounts = cartItem.discounts,
            shopifySellingPlanAllocation = shopifySubscriptionProduct?.shopifySellingPlanAllocation,
            attributes = cartItem.attributes,
            costPrice = if (isCartPriceStrikethroughEnabled) cartItem.costPrice else null,
            costCompareAtPrice = if (isCartPriceStrikethroughEnabled) cartItem.costCompareAtPrice else null
        )
    }
}

/*
 * Attaches a chosen selling plan to a cart item by looking up the product's subscription data and
 * the matching plan interval. The raw-id overload turns the id into a gid and calls the gid
 * overload. Either overload returns the item unchanged when no plan is given. On success it
 * returns the same item with its subscriptionProduct replaced, and it logs and returns null when
 * the plan can't be matched.
 */
package co.belvirex.app.utils.usecases.cart

import co.belvirex.app.models.cart.CartItem
import co.belvirex.app.models.checkout.ShopifySellingPlanAllocation
import co.belvirex.app.models.subscriptions.ShopifySubscriptionProduct
import co.belvirex.app.utils.repositories.subscriptions.SubscriptionProductsRepositoryInterface
import co.belvirex.commondomain.utils.LogHelper.TAG
import co.belvirex.datamodel.helpers.RawIdHelper
import co.belvirex.utilities.LogHelperInterface
import javax.inject.Inject

class SetSellingPlanOnCartItemUseCase @Inject constructor(
    private val subscriptionProductsRepository: SubscriptionProductsRepositoryInterface,
    private val logger: LogHelperInterface,
) {
    suspend operator fun invoke(
        cartItem: CartItem,
        shopifySellingPlanAllocation: ShopifySellingPlanAllocation?
    ): CartItem? {
        if (shopifySellingPlanAllocation == null || shopifySellingPlanAllocation.gid.isEmpty()) {
            return cartItem
        }

        val productId = RawIdHelper.rawId(cartItem.product)
        val subscriptionProduct =
            subscriptionProductsRepository.getSubscriptionProduct(productId)

        // A null lookup also takes this branch, since null is not a ShopifySubscriptionProduct.
        if (subscriptionProduct !is ShopifySubscriptionProduct) {
            logger.logError(this.TAG, "Product $productId doesn't have selling plans")
            return  null
        } else {
            // set selling plan
            val sellingPlanInterval = subscriptionProduct.getSubscriptionIntervalsList(cartItem).find {
                // The match is on the full gid, the same form the raw-id overload builds.
                it.sellingPlanGid == shopifySellingPlanAllocation.gid
            }
            if (sellingPlanInterval == null) {
                logger.logError(this.TAG, "Invalid selling plan id ${RawIdHelper.toRawSellingPlanId(shopifySellingPlanAllocation.gid)} for product $productId")
                return null
            }

            val purchaseType = sellingPlanInterval.purchaseType
            val shopifyFrequency = sellingPlanInterval.shopifyFrequency
            val discountType = sellingPlanInterval.discountType

            // The item is changed in place. The product copy takes the interval's discount,
            // purchase type and frequency along with the allocation.
            cartItem.subscriptionProduct = subscriptionProduct.copy(
                discountAmount = sellingPlanInterval.discountAmount,
                selectedPurchaseType = purchaseType,
                selectedDiscountType = discountType,
                selectedShopifySubscription = shopifyFrequency,
                shopifySellingPlanAllocation = shopifySellingPlanAllocation
            )

            return cartItem
        }
    }

    suspend operator fun invoke(
        cartItem: CartItem,
        sellingPlanRawId: String?
    ): CartItem? {
        // Null and empty ids both mean no plan, so the item is returned as is.
        if (sellingPlanRawId.isNullOrEmpty()) {
            return cartItem
        }
        val sellingPlanGid = RawIdHelper.toSellingPlanGid(sellingPlanRawId)
        return invoke(cartItem, ShopifySellingPlanAllocation(sellingPlanGid))
    }
}

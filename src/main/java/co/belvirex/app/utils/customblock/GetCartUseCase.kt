/*
 * Builds a snapshot of the current cart for custom blocks from the cart and checkout repositories,
 * with stored preferences as a fallback for the note and attributes. invoke gathers the cart-level
 * values: id, discount codes, subtotal, currency, note and attributes. It then maps each cart item
 * through buildCartItem, which calls buildSellingPlanAllocation for subscription data. Two feature
 * flags pick the cart id form and the source of the discount codes.
 */
package co.belvirex.app.utils.customblock

import co.belvirex.app.BelvirexBaseApplication
import co.belvirex.app.models.cart.CartItem
import co.belvirex.app.models.checkout.Discount
import co.belvirex.app.models.subscriptions.ShopifySubscriptionProduct
import co.belvirex.app.models.subscriptions.SubscriptionProduct
import co.belvirex.app.utils.extensions.shopify.getAmountAsDecimal
import co.belvirex.app.utils.extensions.shopify.toBelvirexSelectedOption
import co.belvirex.app.utils.helpers.PreferencesHelper
import co.belvirex.app.utils.helpers.PreferencesHelperInterface
import co.belvirex.app.utils.repositories.cart.CartRepository
import co.belvirex.app.utils.repositories.cart.CartRepositoryInterface
import co.belvirex.app.utils.repositories.checkout.CheckoutRepository
import co.belvirex.app.utils.repositories.checkout.CheckoutRepositoryInterface
import co.belvirex.app.utils.repositories.discounts.PendingDiscountsRepositoryInterface
import co.belvirex.app.utils.repositories.multicurrency.MultiCurrencyRepository
import co.belvirex.commondomain.featureflags.FeatureFlagRepository
import co.belvirex.commondomain.pokos.customblock.CustomBlockVariableCart
import co.belvirex.commondomain.pokos.customblock.CustomBlockVariableCartItem
import co.belvirex.commondomain.pokos.customblock.CustomBlockVariableSellingPlanAllocation
import co.belvirex.commondomain.pokos.customblock.LineItemDiscounts
import co.belvirex.datamodel.helpers.RawIdHelper

class GetCartUseCase(
    private val cartRepository: CartRepositoryInterface = CartRepository,
    private val checkoutRepository: CheckoutRepositoryInterface = CheckoutRepository,
    private val preferencesHelper: PreferencesHelperInterface = PreferencesHelper.instance,
    private val belvirexBaseApplication: BelvirexBaseApplication = BelvirexBaseApplication.instance,
    private val pendingDiscountsRepository: PendingDiscountsRepositoryInterface = belvirexBaseApplication.repositoryComponent.pendingDiscountsRepository,
) {


    suspend operator fun invoke(): CustomBlockVariableCart {

        // This is the live data's current value with no waiting, so it can be null; the result's
        // items are then null instead of an empty list.
        val cartItems = cartRepository.productsLiveData.value

        val cartId =
            if (FeatureFlagRepository.shouldAddKeyQueryParamToCartIdInCartVariable()) checkoutRepository.getFullCartId() else checkoutRepository.getCartId()

        // With the flag on, codes come only from the checkout, and the list is empty when there is
        // no checkout. Otherwise pending and applied codes are merged, applied discounts without a
        // code are dropped, and distinct keeps the first occurrence: pending [A, B] plus applied
        // [B, C] gives [A, B, C].
        val discountCodes = if (FeatureFlagRepository.shouldRemovePendingDiscountsFromCartStateFlow()) {
            checkoutRepository.checkout?.applicableDiscountCodes ?: emptyList()
        } else {
            val pendingDiscounts = pendingDiscountsRepository.get()
            val appliedDiscounts = checkoutRepository.getAppliedDiscounts().mapNotNull { it.code }

            (pendingDiscounts.toList() + appliedDiscounts).distinct()
        }
        val subtotal = cartRepository.getSubtotal()
        // The cart's own currency wins, and the selected currency is used only when it is null.
        val currency = cartRepository.currency() ?: MultiCurrencyRepository.getCurrentSelectedCurrency()
        val cartItemsMapped = cartItems?.map { cartItem -> buildCartItem(cartItem) }
        // Checkout values win and preferences are read only when the checkout returns null, so an
        // empty checkout list is kept rather than replaced.
        val cartNote = checkoutRepository.getCheckoutNote() ?: preferencesHelper.cartNote
        val cartCustomAttributes = checkoutRepository.getCheckoutAttributes() ?: preferencesHelper.cartCustomAttributes
        // Each pair becomes an attribute with its first value as the key and its second as the
        // value; a null list stays null.
        val cartAttributes = cartCustomAttributes?.map {
            CustomBlockVariableCart.Attribute(
                it.first,
                it.second,
            )
        }

        return CustomBlockVariableCart(
            cartId,
            subtotal,
            currency,
            items = cartItemsMapped,
            discountCodes,
            cartNote,
            attributes = cartAttributes
        )
    }

    /**
     * Item attributes are the plain attributes followed by the custom ones. Per-line discounts are
     * reported only when the Shopify cart is the data source, and are null otherwise.
     */
    private fun buildCartItem(cartItem: CartItem): CustomBlockVariableCartItem {
        return CustomBlockVariableCartItem(
            cartItem.product.title,
            cartItem.count,
            quantityAvailable = cartItem.variant.quantityAvailable,
            productId = RawIdHelper.rawId(cartItem.product),
            variantId = RawIdHelper.rawId(cartItem.variant),
            variantSku = cartItem.variant.sku,
            attributes = cartItem.attributes + cartItem.customAttributes,
            discounts = if (checkoutRepository.isShopifyCartDataSource()) cartItem.discounts.map { discount ->
                LineItemDiscounts(
                    source = when {
                        // CodeDiscount maps to "code", and an AutomaticDiscount maps to
                        // "automatic" unless its custom flag is set. Custom automatic discounts
                        // and every other Discount subtype map to "custom". automaticCode and code
                        // are filled only for their own subtype.
                        discount is Discount.CodeDiscount -> "code"
                        discount is Discount.AutomaticDiscount -> if (!discount.custom) "automatic" else "custom"
                        else -> "custom"
                    },
                    automaticCode = if (discount is Discount.AutomaticDiscount) discount.code else null,
                    code = if (discount is Discount.CodeDiscount) discount.code else null,
                    value = discount.value
                )
            }
            else null,
            image = cartItem.variant.image.url,
            featuredImage = cartItem.product.featuredImage?.url,
            price = cartItem.variant.price.getAmountAsDecimal(),
            compareAtPrice = cartItem.variant.compareAtPrice?.let { it.getAmountAsDecimal() },
            productVendor = cartItem.product.vendor,
            selectedOptions = cartItem.variant.selectedOptions.map { it.toBelvirexSelectedOption() },
            sellingPlanAllocation = buildSellingPlanAllocation(cartItem.subscriptionProduct),
        )
    }

    /**
     * Returns null for a null product, for any product that is not a ShopifySubscriptionProduct,
     * and for one with no selling plan allocation.
     */
    private fun buildSellingPlanAllocation(subscriptionProduct: SubscriptionProduct?): CustomBlockVariableSellingPlanAllocation? {
        val shopifySubscriptionProduct = subscriptionProduct as? ShopifySubscriptionProduct ?: return null
        return shopifySubscriptionProduct.shopifySellingPlanAllocation?.toCustomBlockSellingPlanAllocation()
    }
}

package co.belvirex.app.utils.usecases.checkout

import co.belvirex.app.models.cart.CartItem
import co.belvirex.app.utils.extensions.shopify.asLineItem

import com.shopify.buy3.Storefront

import javax.inject.Inject

/**
 * Turns a line of the Shopify cart into the app's cart item, through its line item.
 */
class ConvertCartLineToCartItemUseCase @Inject constructor(
    private val convertLineItemToCartItemUseCase: ConvertLineItemToCartItemUseCase
) {
    /**
     * Null for a line whose merchandise is not a product variant the shop still has.
     */
    suspend operator fun invoke(cartLine: Storefront.BaseCartLine): CartItem? =
        cartLine.asLineItem()?.let { convertLineItemToCartItemUseCase(it) }
}

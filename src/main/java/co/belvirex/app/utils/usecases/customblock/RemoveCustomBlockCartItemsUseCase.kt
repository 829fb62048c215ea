/*
 * Lowers the counts of the cart lines that a custom block names, then writes the whole list back
 * to the cart repository without the lines that fell to zero.
 */
package co.belvirex.app.utils.usecases.customblock

import co.belvirex.app.utils.repositories.cart.CartRepositoryInterface
import co.belvirex.commondomain.interfaces.RemoveCustomBlockCartItemsUseCaseInterface
import co.belvirex.commondomain.pokos.customblock.CustomBlockVariableCartItem
import co.belvirex.datamodel.helpers.RawIdHelper

import javax.inject.Inject

class RemoveCustomBlockCartItemsUseCase @Inject constructor(
    private val cartRepository: CartRepositoryInterface,
) : RemoveCustomBlockCartItemsUseCaseInterface {

    /**
     * Lines are matched by raw variant id (and product id when given). A missing quantity takes
     * one item off.
     */
    override suspend fun invoke(items: List<CustomBlockVariableCartItem>) {
        val cartItems = cartRepository.products.map { it.copy() }
        // Each item changes only the first matching line, so two items for one variant both lower
        // that line: a count of 3 minus 1 and 1 leaves 1.
        items.forEach { item ->
            cartItems.firstOrNull { cartItem ->
                RawIdHelper.rawId(cartItem.variant) == item.variantId &&
                    (item.productId == null || RawIdHelper.rawId(cartItem.product) == item.productId)
            }?.let { it.count -= item.quantity ?: 1 }
        }
        // A line at zero or below is dropped, so asking for more than a line holds removes the
        // whole line.
        cartRepository.products = cartItems.filter { it.count > 0 }
    }
}

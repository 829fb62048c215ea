package co.belvirex.commondomain.interfaces

import co.belvirex.commondomain.pokos.customblock.CustomBlockVariableCartItem

/**
 * The items have the same shape as the cart variable's lines.
 */
interface AddToCartFromCustomBlockUseCaseInterface {
    /**
     * Adds the lines a custom block sent to the cart.
     */
    suspend operator fun invoke(items: List<CustomBlockVariableCartItem>)
}

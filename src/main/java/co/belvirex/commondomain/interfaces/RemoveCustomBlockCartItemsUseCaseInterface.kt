package co.belvirex.commondomain.interfaces

import co.belvirex.commondomain.pokos.customblock.CustomBlockVariableCartItem

/**
 * Quantities are subtracted from the lines, not set as their new value.
 */
interface RemoveCustomBlockCartItemsUseCaseInterface {
    /**
     * Takes each item's quantity off its cart line; a line left with none is removed.
     */
    suspend operator fun invoke(items: List<CustomBlockVariableCartItem>)
}

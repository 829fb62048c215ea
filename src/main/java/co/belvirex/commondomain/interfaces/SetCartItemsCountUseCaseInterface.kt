package co.belvirex.commondomain.interfaces

interface SetCartItemsCountUseCaseInterface {
    /**
     * Shows [count] as the cart's item count; null goes back to counting the items.
     */
    operator fun invoke(count: Int?)
}

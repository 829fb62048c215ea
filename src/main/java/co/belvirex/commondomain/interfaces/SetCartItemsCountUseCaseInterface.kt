package co.belvirex.commondomain.interfaces

/**
 * Null lets the cart's own count show again after an override.
 */
interface SetCartItemsCountUseCaseInterface {
    /**
     * Sets the cart badge's count; null falls back to the cart's own count.
     */
    operator fun invoke(count: Int?)
}

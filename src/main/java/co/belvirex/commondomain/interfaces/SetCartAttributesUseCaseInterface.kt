package co.belvirex.commondomain.interfaces

/**
 * Replaces rather than merges, so attributes that aren't passed are dropped.
 */
interface SetCartAttributesUseCaseInterface {
    /**
     * Replaces the cart's custom attributes; null removes them.
     */
    suspend operator fun invoke(attributes: Map<String, String>?)
}

package co.belvirex.app.utils.repositories.discounts

/**
 * Discount codes the user entered that wait for a checkout to be applied to.
 */
interface PendingDiscountsRepositoryInterface {
    suspend fun get(): Set<String>
    /**
     * The codes form a set, so adding a code twice keeps one copy.
     */
    suspend fun add(code: String)
    suspend fun remove(code: String)
    suspend fun clear()
}

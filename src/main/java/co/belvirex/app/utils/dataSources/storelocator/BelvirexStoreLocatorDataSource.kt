package co.belvirex.app.utils.dataSources.storelocator

/**
 * The store locator's data: [lineItemKey] is the cart line attribute that names the store chosen
 * for pickup, once the store locator has set it.
 */
object BelvirexStoreLocatorDataSource {
    /**
     * Volatile, so a key set on one thread is seen at once by readers on other threads.
     */
    @Volatile
    var lineItemKey: String? = null
}

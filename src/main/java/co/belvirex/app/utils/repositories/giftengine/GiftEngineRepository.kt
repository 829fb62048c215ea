/*
 * Holds the current gift products and, keyed by each product's raw id, the cart subtotal that
 * unlocks it. setGiftItems replaces both collections together.
 */
package co.belvirex.app.utils.repositories.giftengine

import co.belvirex.datamodel.helpers.RawIdHelper
import com.shopify.buy3.Storefront
import java.math.BigDecimal

/**
 * The gift engine's free gifts and the cart subtotal each needs; on while it has gifts.
 */
class GiftEngineRepository {

    private val thresholds = LinkedHashMap<String, BigDecimal>()
    private val giftItems = mutableListOf<Storefront.Product>()

    val isEnabled: Boolean
        get() = giftItems.isNotEmpty()

    fun setGiftItems(gifts: Map<Storefront.Product, BigDecimal>) {
        giftItems.clear()
        thresholds.clear()
        gifts.forEach { (product, threshold) ->
            giftItems.add(product)
            thresholds[RawIdHelper.rawId(product)] = threshold
        }
    }

    fun getGiftItems(): List<Storefront.Product> = giftItems.toList()

    /**
     * The lookup goes by raw id, so any product object with the same id matches; a product that
     * isn't a gift gives null.
     */
    fun getThresholdAmount(product: Storefront.Product): BigDecimal? = thresholds[RawIdHelper.rawId(product)]
}

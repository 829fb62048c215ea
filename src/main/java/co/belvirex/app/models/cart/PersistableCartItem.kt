package co.belvirex.app.models.cart

import co.belvirex.app.models.subscriptions.SubscriptionProduct
import co.belvirex.app.utils.enums.FreeGiftType
import java.math.BigDecimal

/**
 * The stored form of a [CartItem]: the product and variant by id, and what the user chose.
 */
data class PersistableCartItem(
    val productId: String,
    val variantId: String,
    val count: Int,
    val customAttributes: Map<String, String>,
    val cartItemLineId: String?,
    val subscriptionProduct: SubscriptionProduct?,
    val freeGiftType: FreeGiftType?,
    val giftThreshold: BigDecimal?,
    val attributes: Map<String, String>,
    val orderProtectionQuoteId: String?
)

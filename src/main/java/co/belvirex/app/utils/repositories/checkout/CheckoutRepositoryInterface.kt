package co.belvirex.app.utils.repositories.checkout

import co.belvirex.app.models.checkout.Checkout
import co.belvirex.app.models.checkout.Discount
import co.belvirex.commondomain.utils.SingleLiveEvent

interface CheckoutRepositoryInterface {
    /**
     * Setting it also saves or clears the stored cart id.
     */
    var checkout: Checkout?

    /**
     * Fires when a checkout is set where there was none.
     */
    val checkoutCreatedEvent: SingleLiveEvent<Unit>

    /**
     * The cart's id as Shopify gave it, with its key query parameter.
     */
    fun getFullCartId(): String?

    /**
     * The cart's id without its query.
     */
    fun getCartId(): String?
    fun getAppliedDiscounts(): List<Discount>
    fun getCheckoutNote(): String?
    fun getCheckoutAttributes(): List<Pair<String, String>>?
    fun isShopifyCartDataSource(): Boolean
    /**
     * Also clears the stored cart id, so getFullCartId then returns null.
     */
    fun clear()
}

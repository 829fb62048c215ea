package co.belvirex.app.utils.analytics

import co.belvirex.app.models.checkout.Checkout

/**
 * The attributes of a created checkout, for the managers that take the checkout rather than the
 * cart (AnalyticsHelper.logCheckoutCreated's fallback).
 */
internal class CheckoutParameters(
    private val checkout: Checkout,
    private val analyticsHelper: AnalyticsHelper
) {
    /**
     * Missing values fall back: the currency to the helper's currency, the cart id to empty text,
     * and the total to the payment due, then the subtotal, then empty text. Cart items come from
     * the helper.
     */
    operator fun invoke(): Map<String, Any?> = mapOf(
        "Checkout" to checkout.toCheckoutAnalyticsModel(analyticsHelper.rawIdHelper),
        "Cart items" to analyticsHelper.getCartItems(),
        "Currency Code" to (checkout.currencyCode ?: analyticsHelper.currencyCode),
        "Cart Id" to (checkout.cartRawId ?: ""),
        "Cart Total" to (checkout.paymentDue?.amount ?: checkout.subtotalPrice?.amount.orEmpty()),
        "Cart Subtotal" to checkout.subtotalPrice?.amount.orEmpty(),
        "Product Count" to checkout.products.size,
        "Total Discount Amount" to checkout.totalDiscountsValue.toPlainString()
    )
}

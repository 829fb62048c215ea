/*
 * Models a checkout as the server returned it, with derived views over its discounts, line items
 * and cart id. Each derived property recomputes on every read from the constructor values.
 */
package co.belvirex.app.models.checkout

import co.belvirex.commondomain.commerce.BelvirexAddress
import co.belvirex.datamodel.helpers.RawIdHelper
import java.math.BigDecimal

data class Checkout(
    val id: String,
    val appliedGiftCards: List<GiftCard>,
    val availableShippingRates: List<ShippingRate>,
    val currencyCode: String?,
    val email: String?,
    val lineItems: List<LineItem>,
    val shippingAddress: BelvirexAddress?,
    val note: String?,
    val paymentDue: Money?,
    val webUrl: String?,
    val requiresShipping: Boolean?,
    val cartId: String?,
    val discounts: List<Discount>,
    val shippingLine: ShippingRate?,
    val subtotalPrice: Money?,
    val totalPrice: Money?,
    val totalTax: Money?,
    val orderId: String?,
    val orderStatusUrl: String?,
    val completedAt: String?,
    val attributes: List<Pair<String, String>>?
) {
    /**
     * This is null when cartId is null; otherwise it is cartId converted by
     * RawIdHelper.toRawCheckoutOrCartId.
     */
    val cartRawId: String?
        get() = cartId?.let(RawIdHelper::toRawCheckoutOrCartId)

    val products: List<LineItem>
        get() = lineItems

    /**
     * Sums the discount values and skips nulls. For example, 5.00, null and 2.50 give 7.50, and no
     * discounts give zero.
     */
    val totalDiscountsValue: BigDecimal
        get() = discounts.mapNotNull(Discount::value).fold(BigDecimal.ZERO, BigDecimal::add)

    /**
     * Takes codes from both code and automatic discounts, dropping null codes.
     */
    val discountDisplayNames: List<String>
        get() = discounts.mapNotNull(Discount::code)

    /**
     * The codes the user entered that apply to this checkout.
     */
    val applicableDiscountCodes: List<String>
        get() = discounts.filterIsInstance<Discount.CodeDiscount>().filter { it.applicable }.mapNotNull { it.code }
}

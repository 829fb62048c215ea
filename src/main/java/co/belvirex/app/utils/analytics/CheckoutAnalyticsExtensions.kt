package co.belvirex.app.utils.analytics

import co.belvirex.app.models.checkout.Checkout
import co.belvirex.datamodel.helpers.RawIdHelperInterface

/** A checkout as vendors receive it: raw ids, amounts as text. */
data class CheckoutAnalyticsModel(
    val id: String,
    val cartId: String?,
    val currencyCode: String?,
    val subtotal: String?,
    val total: String?,
    val totalTax: String?,
    val discountCodes: List<String>,
    val totalDiscount: String
)

/** The shipping address of a purchase, as vendors receive it. */
data class AddressAnalyticsModel(
    val city: String?,
    val province: String?,
    val country: String?,
    val countryCode: String?,
    val zip: String?
)

/**
 * The checkout id goes through the raw id helper, while the cart id is already raw. Amounts stay
 * as the API's text. The total discount is written without an exponent: a value of 1E+1 comes out
 * as "10".
 */
fun Checkout.toCheckoutAnalyticsModel(rawIdHelper: RawIdHelperInterface) = CheckoutAnalyticsModel(
    id = rawIdHelper.toRawCheckoutOrCartId(id),
    cartId = cartRawId,
    currencyCode = currencyCode,
    subtotal = subtotalPrice?.amount,
    total = totalPrice?.amount,
    totalTax = totalTax?.amount,
    discountCodes = discountDisplayNames,
    totalDiscount = totalDiscountsValue.toPlainString()
)

/** Null when the checkout has no shipping address. */
fun Checkout.toAddressAnalyticsModel() = shippingAddress?.let {
    /**
     * Each address field is passed as it is, null included.
     */
    AddressAnalyticsModel(it.city, it.province, it.country, it.countryCode, it.zip)
}

/*
 * Holds a checkout URL together with a payment type as one immutable value.
 */
package co.belvirex.app.utils.sealeds

import co.belvirex.commondomain.enums.payment.PaymentType

data class CheckoutNavigation(
    val url: String,
    val paymentType: PaymentType,
)

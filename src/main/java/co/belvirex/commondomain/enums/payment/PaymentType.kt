package co.belvirex.commondomain.enums.payment

/**
 * How a checkout is paid for.
 */
enum class PaymentType {
    WEB_CHECKOUT
}

package co.belvirex.app.models.checkout

/**
 * Which checkout the user went through, with the value sent to analytics.
 */
enum class CheckoutType(val rawValue: String) {
    /**
     * rawValue is what analytics receives; renaming an entry does not change it.
     */
    WEB("web"),
    CHECKOUT_SHEET("checkout_sheet")
}

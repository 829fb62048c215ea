package co.belvirex.app.models.checkout

import java.math.BigDecimal

/**
 * An amount as the server wrote it, with its currency code.
 */
data class Money(
    val amount: String?,
    val currencyCode: String?
) {
    /**
     * Null when amount is missing or not a number: "12.50" gives 12.50, "abc" gives null.
     */
    val amountAsDecimal: BigDecimal?
        get() = amount?.toBigDecimalOrNull()
}

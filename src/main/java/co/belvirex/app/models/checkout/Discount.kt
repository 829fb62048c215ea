package co.belvirex.app.models.checkout

import java.math.BigDecimal

/**
 * A discount applied to a checkout or a line: a code the user entered, or one applied
 * automatically (custom when the cart's own logic made it).
 */
sealed class Discount {
    /**
     * Either may be null; totals skip a missing value, and name lists skip a missing code.
     */
    abstract val code: String?
    abstract val value: BigDecimal?

    data class CodeDiscount(
        override val code: String?,
        override val value: BigDecimal?,
        val applicable: Boolean
    ) : Discount()

    data class AutomaticDiscount(
        override val code: String?,
        override val value: BigDecimal?,
        val custom: Boolean = false
    ) : Discount()
}

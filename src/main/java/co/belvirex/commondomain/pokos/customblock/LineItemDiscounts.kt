package co.belvirex.commondomain.pokos.customblock

import java.math.BigDecimal

/**
 * A discount on a cart line: source is "code", "automatic" or "custom".
 */
data class LineItemDiscounts(
    val source: String,
    val automaticCode: String? = null,
    val code: String? = null,
    val value: BigDecimal? = null
)

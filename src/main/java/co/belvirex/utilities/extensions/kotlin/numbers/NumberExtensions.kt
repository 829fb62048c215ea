package co.belvirex.utilities.extensions.kotlin.numbers

import java.math.BigDecimal

fun Int?.orZero(): Int = this ?: 0

fun Long?.orZero(): Long = this ?: 0L

fun Double?.orZero(): Double = this ?: 0.0

fun Float?.orZero(): Float = this ?: 0f

/**
 * BigDecimal.ZERO has scale 0, so equals() does not match it with 0.00; use compareTo.
 */
fun BigDecimal?.orZero(): BigDecimal = this ?: BigDecimal.ZERO

/**
 * Zero in any scale (0, 0.00) gives null, so callers can fall back with the elvis operator.
 */
fun BigDecimal?.zeroIsNull(): BigDecimal? = if (this == null || signum() == 0) null else this

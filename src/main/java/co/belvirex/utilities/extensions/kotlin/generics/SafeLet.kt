package co.belvirex.utilities.extensions.kotlin.generics

/**
 * Runs [block] only when every value is non-null; otherwise gives null.
 */
inline fun <T1 : Any, T2 : Any, R : Any> safeLet(p1: T1?, p2: T2?, block: (T1, T2) -> R?): R? =
    if (p1 != null && p2 != null) block(p1, p2) else null

/**
 * Three-value form: block runs only when p1, p2 and p3 are all non-null.
 */
inline fun <T1 : Any, T2 : Any, T3 : Any, R : Any> safeLet(p1: T1?, p2: T2?, p3: T3?, block: (T1, T2, T3) -> R?): R? =
    if (p1 != null && p2 != null && p3 != null) block(p1, p2, p3) else null

package co.belvirex.utilities.extensions.kotlin

/**
 * Joins the items for a log or analytics value, e.g. [1, 2] gives "1, 2"; null items are left out.
 */
fun Iterable<Any?>.joinToLogString(): String = filterNotNull().joinToString(", ")

/**
 * Joins texts for a log or analytics value, leaving out null and blank ones.
 */
fun Iterable<String?>.joinStringToLogString(): String = filterNot { it.isNullOrBlank() }.joinToString(", ")

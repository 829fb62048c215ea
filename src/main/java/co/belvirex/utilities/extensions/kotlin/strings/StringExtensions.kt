package co.belvirex.utilities.extensions.kotlin.strings

/**
 * Upper-cases the first letter of each space-separated word, e.g. "add to cart" gives "Add To Cart".
 */
fun capitalizeWords(text: String?): String =
    text.orEmpty().split(" ").joinToString(" ") { word -> word.replaceFirstChar { it.uppercase() } }

/**
 * Null, empty and whitespace-only text give null. Other text comes back unchanged and untrimmed.
 */
fun String?.getIfNotBlank(): String? = if (isNullOrBlank()) null else this

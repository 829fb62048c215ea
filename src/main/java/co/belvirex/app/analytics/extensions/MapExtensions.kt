package co.belvirex.app.analytics.extensions

/**
 * The event's attributes as text, for vendors that take string properties only; null values are
 * left out.
 */
fun Map<String, Any?>.asMapOfStrings(): Map<String, String> =
    mapNotNull { (key, value) -> value?.let { key to it.toString() } }.toMap()

package co.belvirex.utilities.extensions.kotlin

/**
 * The cast is unchecked at runtime because of erasure, so a wrong type for a generic T fails later
 * at use; a missing key yields null.
 */
inline fun <reified T> Map<String, *>.parse(name: String): T {
    return this[name] as T
}

/**
 * Associates the specified [value] with the specified [key] in the map only if the value is not null.
 *
 * If the map previously contained a mapping for the key, the old value is replaced by the specified value.
 *
 * @param key The key with which the value is to be associated.
 * @param value The value to be associated with the key. Nothing is stored when it is null.
 */
fun <T, U> MutableMap<T, U>.putNotNull(key: T, value: U?) {
    value?.let {
        this[key] = it
    }
}

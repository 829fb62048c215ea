/*
 * String helpers for building and reading ktor Url values: one wraps a route under a fixed
 * navigation scheme, one appends query parameters, and the parsing helpers return null instead of
 * throwing when the string cannot be turned into a Url.
 */
package co.belvirex.utilities.extensions.kotlin.strings

import co.belvirex.utilities.models.QueryParameters
import io.ktor.http.Url

fun String?.createRouteUrl() = Url((this?.let { "android-app://androidx.navigation/$it" }).orEmpty())

fun String.toUrl(): Url? = try {
    Url(this)
} catch (e: Exception) {
    null
}

/**
 * Keys and values are appended as given, without encoding, and a key with several values repeats:
 * "a" with [("k", ["1","2"])] becomes "a?k=1&k=2". A URL that already has "?x=1" gets "&k=1"
 * instead.
 */
fun String.appendParamsToUrl(queryParams: QueryParameters?): String {
    var result = this
    if (queryParams != null && !QueryParameters.isEmpty(queryParams)) {
        if (!result.contains("?")) {
            result += "?"
        }
        queryParams.params.forEach { queryParam ->
            val key = queryParam.first
            queryParam.second.forEach { value ->
                result = if (result.endsWith("?")) {
                    "$result$key=$value"
                } else {
                    "$result&$key=$value"
                }
            }
        }
    }
    return result
}

fun String.getPath(): String? = try {
    Url(this).encodedPath.trimStart('/')
} catch (e: Exception) {
    null
}

fun String.getDomain(): String? = try {
    Url(this).host.removePrefix("www.")
} catch (e: Exception) {
    null
}

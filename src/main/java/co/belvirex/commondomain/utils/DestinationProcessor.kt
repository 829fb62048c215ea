/*
 * Wraps a destination so its URL can be queried for parameters and path segments and mapped to a
 * page or a navigation route. The URL is parsed once, on first use, and every accessor shares that
 * result. getPage and toRoute also branch on the destination type, so non-internal destinations
 * never resolve to a page.
 */
package co.belvirex.commondomain.utils

import co.belvirex.commondomain.models.customnotifications.DestinationPage
import co.belvirex.commondomain.navigation.NavRoutes
import co.belvirex.multiplatform.models.appconfig.Destination
import co.belvirex.utilities.extensions.kotlin.strings.toQueryParameters
import co.belvirex.utilities.models.QueryParameters

import io.ktor.http.Url

/**
 * This class takes a [destination] and extracts the needed properties from its URL
 */
class DestinationProcessor(
    val destination: Destination
) {
    companion object {
        /**
         * Builds an internal destination whose url is the given route.
         */
        fun internal(route: String) = Destination(type = Destination.Type.INTERNAL, url = route)
    }

    /**
     * A null url is parsed as an empty string, and parsing is deferred until an accessor first
     * needs it.
     */
    private val url by lazy { Url(destination.url.orEmpty()) }

    fun getQueryParameter(parameter: String): String? = url.parameters[parameter]
    fun getQueryParameters(): QueryParameters = url.toQueryParameters()

    /**
     * A utility function that allows extracting an "id" from a URL
     * whose structure can vary widely
     *
     * ie. /product/hi?id=1234 | /products/1234 | /1234
     * */
    fun getQueryParameterOrLastPathSegment(parameter: String): String? {
        // The query parameter wins when present. Otherwise the last path segment is used only when
        // there is more than one segment, and null is returned when there is not.
        return getQueryParameter(parameter) ?: if (url.pathSegments.size > 1) {
            url.pathSegments.lastOrNull()
        } else null
    }

    fun getLastPathSegment(): String? = url.pathSegments.lastOrNull()

    fun getPage(): DestinationPage? {
        if (destination.type != Destination.Type.INTERNAL) return null
        // Empty segments are dropped, so a leading or doubled slash does not make the first
        // segment blank.
        val firstSegment =
            url.pathSegments.filter { it.isNotEmpty() }.getOrNull(0)
        // Returns null when no page's pathName matches, including when the path has no segments.
        return DestinationPage.entries.firstOrNull { it.pathName == firstSegment }
    }

    fun toRoute(): String? {
        return when (destination.type) {
            Destination.Type.INTERNAL -> {
                NavRoutes.fromString(destination.url)
            }

            Destination.Type.WEB -> {
                // A web destination without a url maps to null. Any type other than internal or
                // web also gives null.
                destination.url?.let { NavRoutes.webViewWithUrl(it) }
            }

            else -> null
        }
    }
}

package co.belvirex.utilities.extensions.kotlin.strings

import co.belvirex.utilities.models.QueryParameters
import io.ktor.http.Url

/**
 * Every query parameter of the URL with all its values, in the URL's order; a null URL gives none.
 */
fun Url?.toQueryParameters(): QueryParameters =
    this?.parameters?.entries()?.map { (key, values) -> key to values }
        ?.let { QueryParameters(it) } ?: QueryParameters.empty()

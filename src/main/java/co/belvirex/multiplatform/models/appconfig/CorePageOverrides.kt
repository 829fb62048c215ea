/*
 * Holds optional page definitions for nine fixed app screens, read from serialized config where
 * the post-purchase key is hyphenated, and flattens them into a lookup keyed by each page's own
 * id.
 */
package co.belvirex.multiplatform.models.appconfig

import co.belvirex.multiplatform.models.pages.PageResponse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CorePageOverrides(
    val home: PageResponse? = null,
    val plp: PageResponse? = null,
    val cart: PageResponse? = null,
    val pdp: PageResponse? = null,
    val search: PageResponse? = null,
    val account: PageResponse? = null,
    @SerialName("post-purchase") val postPurchase: PageResponse? = null,
    val authentication: PageResponse? = null,
    val loyalty: PageResponse? = null,
) {
    /**
     * Builds a new map on each call, skipping pages that are null or whose id is null.
     */
    fun toMap(): Map<String, PageResponse> {
        val entries = mutableMapOf<String, PageResponse>()

        fun addPageToMap(pageResponse: PageResponse?) {
            pageResponse?.let { pageResponse ->
                pageResponse.id?.let { pageId ->
                    entries[pageId] = pageResponse
                }
            }
        }

        // Call order matters for duplicate ids: a later write replaces an earlier one, so loyalty
        // would override home if both carried the same id.
        addPageToMap(home)
        addPageToMap(plp)
        addPageToMap(cart)
        addPageToMap(pdp)
        addPageToMap(search)
        addPageToMap(account)
        addPageToMap(postPurchase)
        addPageToMap(authentication)
        addPageToMap(loyalty)

        return entries
    }
}

/*
 * Builds Parse REST URLs under classes/Page and fetches them through one shared get. get sends the
 * app id header on the IO dispatcher and returns the body text. getPage reads one object by id;
 * getPagesByType sends a where filter and unwraps the results array. Both decode with
 * PageResponse's own serializer, and both throw on a non-success status.
 */
package co.belvirex.multiplatform.services.pages

import co.belvirex.multiplatform.models.pages.PageResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException

/**
 * Reads pages from the app's Parse server at [rootUrl]: the "Page" class, queried by object id
 * or by pageType, for the app whose id goes in the application id header.
 */
class PagesService(
    private val rootUrl: String,
    private val client: OkHttpClient = OkHttpClient(),
) {
    /**
     * With ignoreUnknownKeys, page objects can carry keys that PageResponse does not model without
     * failing decoding.
     */
    private val json = Json { ignoreUnknownKeys = true }

    /**
     * The id is added as a single path segment, so any slash in it is encoded instead of adding
     * more path levels.
     */
    suspend fun getPage(appId: String, id: String): PageResponse =
        json.decodeFromString(PageResponse.serializer(), get(appId, pagesUrl().addPathSegment(id).build()))

    suspend fun getPagesByType(appId: String, type: String): List<PageResponse> {
        // For example, type "CartPage" gives where={"pageType":"CartPage"}, which
        // addQueryParameter URL-encodes.
        val url = pagesUrl().addQueryParameter("where", json.encodeToString(Where.serializer(), Where(type))).build()
        return json.decodeFromString(Results.serializer(), get(appId, url)).results
    }

    /**
     * trimEnd keeps a trailing slash on rootUrl from producing an empty path segment. toHttpUrl
     * throws on a malformed rootUrl.
     */
    private fun pagesUrl() = rootUrl.trimEnd('/').toHttpUrl().newBuilder().addPathSegments("classes/Page")

    /**
     * Runs the blocking call on the IO dispatcher. use closes the response whether it returns or
     * throws.
     */
    private suspend fun get(appId: String, url: HttpUrl): String = withContext(Dispatchers.IO) {
        val request = Request.Builder().url(url).header(APPLICATION_ID_HEADER, appId).build()
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("Pages request failed: HTTP ${response.code}")
            // A missing body becomes an empty string, which decoding then rejects.
            response.body?.string().orEmpty()
        }
    }

    @Serializable
    private data class Where(val pageType: String)

    /**
     * results defaults to an empty list, so a response without that key gives no pages.
     */
    @Serializable
    private data class Results(val results: List<PageResponse> = emptyList())

    private companion object {
        const val APPLICATION_ID_HEADER = "X-Parse-Application-Id"
    }
}

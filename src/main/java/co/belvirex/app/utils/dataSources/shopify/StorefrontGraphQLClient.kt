package co.belvirex.app.utils.dataSources.shopify

import co.belvirex.app.utils.helpers.BuildConfigUtil

import com.google.gson.JsonObject
import com.google.gson.JsonParser

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

import java.io.IOException

import javax.inject.Inject

/**
 * Sends GraphQL to the shop's Storefront endpoint (a setting) with the app's access token, and
 * answers the response's data; a failed request or an answer without data is an IOException.
 */
class StorefrontGraphQLClient @Inject constructor(private val buildConfigUtil: BuildConfigUtil) {

    /**
     * Runs on the IO dispatcher because execute blocks the thread until the answer comes.
     */
    suspend fun query(query: String, variables: JsonObject): JsonObject = withContext(Dispatchers.IO) {
        val body = JsonObject().apply {
            addProperty("query", query)
            add("variables", variables)
        }
        val request = Request.Builder()
            .url(buildConfigUtil.storefrontUrl)
            .header("X-Shopify-Storefront-Access-Token", buildConfigUtil.storefrontAccessToken)
            .post(body.toString().toRequestBody("application/json".toMediaType()))
            .build()
        // use closes the response on every path, the throws included.
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("Storefront answered ${response.code}")
            // An answer that carries errors alongside data is not checked. Only a missing data
            // field throws.
            JsonParser.parseString(response.body!!.string()).asJsonObject.getAsJsonObject("data")
                ?: throw IOException("Storefront answered no data")
        }
    }

    private companion object {
        // One client for every instance: the graph makes a new one for each use.
        val client = OkHttpClient()
    }
}

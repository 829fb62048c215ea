package co.belvirex.app.utils.dataSources.shopify.variants

import co.belvirex.app.utils.helpers.BuildConfigUtil

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.shopify.buy3.Storefront
import com.shopify.graphql.support.ID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

import java.io.IOException

import javax.inject.Inject

/**
 * Asks the shop's Storefront GraphQL endpoint (a setting) for the variants by their global ids.
 */
class VariantsDataSource @Inject constructor(private val buildConfigUtil: BuildConfigUtil) : VariantsDataSourceInterface {

    override suspend fun findVariantsById(ids: List<String>): List<Storefront.ProductVariant> = withContext(Dispatchers.IO) {
        val body = JsonObject().apply {
            addProperty("query", QUERY)
            add("variables", JsonObject().apply { add("ids", Gson().toJsonTree(ids)) })
        }
        val request = Request.Builder()
            .url(buildConfigUtil.storefrontUrl)
            .header("X-Shopify-Storefront-Access-Token", buildConfigUtil.storefrontAccessToken)
            .post(body.toString().toRequestBody("application/json".toMediaType()))
            .build()
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("Storefront answered ${response.code}")
            // Ids the shop doesn't have come back as null nodes and are left out.
            JsonParser.parseString(response.body!!.string()).asJsonObject
                .getAsJsonObject("data").getAsJsonArray("nodes")
                .filter { it.isJsonObject }
                .map { it.asJsonObject.toVariant() }
        }
    }

    private fun JsonObject.toVariant(): Storefront.ProductVariant {
        val price = getAsJsonObject("price")
        val product = getAsJsonObject("product")
        return Storefront.ProductVariant(
            ID(get("id").asString),
            title = get("title")?.asString.orEmpty(),
            price = Storefront.MoneyV2(
                price.get("amount").asString,
                Storefront.CurrencyCode.valueOf(price.get("currencyCode").asString)
            ),
            product = Storefront.Product(ID(product.get("id").asString), title = product.get("title")?.asString)
        )
    }

    private companion object {
        // One client for every instance: the graph makes a new data source for each use.
        val client = OkHttpClient()

        const val QUERY = "query(\$ids: [ID!]!) { nodes(ids: \$ids) { ... on ProductVariant { id title " +
            "price { amount currencyCode } product { id title } } } }"
    }
}

/*
 * Sends one Storefront nodes query for all the ids through the GraphQL client and turns each
 * returned variant object into the Shopify SDK's ProductVariant by hand. Only the fields the query
 * asks for are filled: id, title, price, the product's id and title, and up to 250 selling plan
 * allocations with their price adjustments.
 */
package co.belvirex.app.utils.dataSources.shopify.variants

import co.belvirex.app.utils.dataSources.shopify.StorefrontGraphQLClient

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.shopify.buy3.Storefront
import com.shopify.graphql.support.ID

import javax.inject.Inject

/**
 * Asks the shop's Storefront API for the variants by their global ids.
 */
class VariantsDataSource @Inject constructor(private val storefront: StorefrontGraphQLClient) : VariantsDataSourceInterface {

    override suspend fun findVariantsById(ids: List<String>): List<Storefront.ProductVariant> =
        // Ids the shop doesn't have come back as null nodes and are left out.
        storefront.query(QUERY, JsonObject().apply { add("ids", Gson().toJsonTree(ids)) })
            .getAsJsonArray("nodes")
            .filter { it.isJsonObject }
            .map { it.asJsonObject.toVariant() }

    /**
     * Expects every field the query asks for, because id, price, product and the allocation arrays
     * are read without null checks.
     */
    private fun JsonObject.toVariant(): Storefront.ProductVariant {
        val product = getAsJsonObject("product")
        return Storefront.ProductVariant(
            ID(get("id").asString),
            title = get("title")?.asString.orEmpty(),
            price = getAsJsonObject("price").toMoney(),
            sellingPlanAllocations = Storefront.SellingPlanAllocationConnection(
                getAsJsonObject("sellingPlanAllocations").getAsJsonArray("edges").map { edge ->
                    val allocation = edge.asJsonObject.getAsJsonObject("node")
                    // Each allocation becomes one edge holding its plan's id and name and one
                    // price adjustment per returned entry.
                    val plan = allocation.getAsJsonObject("sellingPlan")
                    Storefront.SellingPlanAllocationEdge(Storefront.SellingPlanAllocation(
                        Storefront.SellingPlan(ID(plan.get("id").asString), plan.get("name")?.asString),
                        allocation.getAsJsonArray("priceAdjustments").map {
                            Storefront.SellingPlanAllocationPriceAdjustment(price = it.asJsonObject.getAsJsonObject("price").toMoney())
                        }
                    ))
                }
            ),
            product = Storefront.Product(ID(product.get("id").asString), title = product.get("title")?.asString)
        )
    }

    /**
     * The currency code must be one of the SDK's CurrencyCode names, since valueOf throws
     * IllegalArgumentException on any other text.
     */
    private fun JsonObject.toMoney() =
        Storefront.MoneyV2(get("amount").asString, Storefront.CurrencyCode.valueOf(get("currencyCode").asString))

    private companion object {
        // The first argument caps the selling plan allocations at 250 per variant, and any beyond
        // that are not fetched.
        const val QUERY = "query(\$ids: [ID!]!) { nodes(ids: \$ids) { ... on ProductVariant { id title " +
            "price { amount currencyCode } product { id title } sellingPlanAllocations(first: 250) { edges { node { " +
            "sellingPlan { id name } priceAdjustments { price { amount currencyCode } } } } } } } }"
    }
}

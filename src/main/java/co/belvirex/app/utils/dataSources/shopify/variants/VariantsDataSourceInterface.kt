package co.belvirex.app.utils.dataSources.shopify.variants

import com.shopify.buy3.Storefront

/**
 * Product variants from the shop's Storefront API; bound by the Dagger graph.
 */
interface VariantsDataSourceInterface {
    /**
     * The variants of the given global ids that the shop has, each with its product.
     */
    suspend fun findVariantsById(ids: List<String>): List<Storefront.ProductVariant>
}

/*
 * Binds the Shopify products and variants data-source interfaces to their concrete classes, which
 * Dagger must be able to construct itself.
 */
package co.belvirex.app.di.app

import co.belvirex.app.utils.dataSources.shopify.products.ProductsDataSource
import co.belvirex.app.utils.dataSources.shopify.products.ProductsDataSourceInterface
import co.belvirex.app.utils.dataSources.shopify.variants.VariantsDataSource
import co.belvirex.app.utils.dataSources.shopify.variants.VariantsDataSourceInterface

import dagger.Binds
import dagger.Module

@Module
interface ShopifyModule {
    /**
     * The parameter type must implement the return type, or the graph fails to compile.
     */
    @Binds
    fun bindsProductsDataSource(productsDataSource: ProductsDataSource): ProductsDataSourceInterface

    /**
     * This follows the same pattern for variants, and adds no scope of its own.
     */
    @Binds
    fun bindsVariantsDataSource(variantsDataSource: VariantsDataSource): VariantsDataSourceInterface
}

package co.belvirex.app.utils.dataSources.shopify.products

import javax.inject.Inject

/**
 * The shop's products, bound for the feature screens; the interface asks for no member yet.
 */
class ProductsDataSource @Inject constructor() : ProductsDataSourceInterface

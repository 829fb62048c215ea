package co.belvirex.app.utils.dataSources.shopify.products

/**
 * Products from the shop's Storefront API; bound by the Dagger graph.
 */
interface ProductsDataSourceInterface

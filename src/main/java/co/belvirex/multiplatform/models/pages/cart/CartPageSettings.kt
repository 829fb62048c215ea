/*
 * Unlike the server's CartPageData, CartPageSettings requires all three sections. Each section
 * holds its blocks as raw JSON objects.
 */
package co.belvirex.multiplatform.models.pages.cart

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * The custom blocks of the cart page's header, product list and footer.
 */
data class CartPageSettings(
    val headerCartCustomBlocks: CartCustomHeaderSettings,
    val productsListCartCustomBlocks: CartCustomProductsListSettings,
    val footerCartCustomBlocks: CartCustomFooterSettings,
)

/**
 * A missing customBlocks key decodes to an empty list, not null.
 */
@Serializable
data class CartCustomHeaderSettings(val customBlocks: List<JsonObject> = emptyList())

@Serializable
data class CartCustomProductsListSettings(val customBlocks: List<JsonObject> = emptyList())

@Serializable
data class CartCustomFooterSettings(val customBlocks: List<JsonObject> = emptyList())

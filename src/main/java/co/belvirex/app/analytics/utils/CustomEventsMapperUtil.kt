/*
 * Normalizes incoming strings by an exact, case-sensitive lookup in a reverse table built from
 * stringMappings, where each key is the normalized form and its list holds the spellings that
 * resolve to it. reverseMappings is derived once per instance during construction, after
 * stringMappings, so getNormalizedString only ever reads a finished map. Strings with no entry
 * pass through unchanged.
 */
package co.belvirex.app.analytics.utils

/**
 * Creates a mapping of parameter keys and event names to their normalized equivalents.
 */
class CustomEventsMapperUtil {

    /**
     * Returns the normalized key for a known spelling, otherwise the input itself:
     * "CHECKOUT_CREATED_V2" yields "CheckoutStarted", "Variant Compare At Price" yields
     * "variant_compare_at_price", and "Unknown" comes back as "Unknown". Its (String) -> String
     * shape matches the nameMapper parameter of CustomEventTrackingUtil.createEventProperties.
     */
    fun getNormalizedString(input: String): String {
        return reverseMappings[input] ?: input
    }

    /**
     * Keyed by normalized name; some entries list the key itself as a spelling, such as
     * "wishlist_id", so that lookup returns the same string either way.
     */
    private val stringMappings: Map<String, List<String>> = mapOf(
        "LoggedIn" to listOf("LOGGED_IN"),
        "CreateAccount" to listOf("CREATE_ACCOUNT"),
        "ProductViewed" to listOf("PRODUCT_VIEWED"),
        "CollectionViewed" to listOf("COLLECTION_VIEWED"),
        "AddedToWishlist" to listOf("WISHLIST_UPDATED"),
        "AddedToCart" to listOf("ADDED_TO_CART"),
        "CartUpdate" to listOf("CART_UPDATED"),
        "CheckoutStarted" to listOf("CHECKOUT_CREATED_V2"),
        "Checkout" to listOf("CHECKOUT_SHEET_EVENT"),
        "product_id" to listOf("Product ID"),
        "product_ids" to listOf("Product IDs List"),
        "product_list" to listOf("Product Quantities"),
        "product_title" to listOf("Product Title"),
        "product_image_url" to listOf("ImageUrl"),
        "product_url" to listOf("Url"),
        "product_tags" to listOf("Product Tags"),
        "variant_id" to listOf("Variant Id"),
        "variant_ids" to listOf("Variant IDs List"),
        "variant_price" to listOf("Variant Price"),
        "variant_compare_at_price" to listOf("CompareAtPrice", "Variant Compare At Price"),
        "variant_list" to listOf("Variant Quantities"),
        "skus" to listOf("SKU IDs List"),
        "sku_list" to listOf("SKU Quantities"),
        "collection_id" to listOf("Collection ID", "Raw Collection ID"),
        "collection_title" to listOf("Collection Title"),
        "multi_currency_code" to listOf("Currency Code"),
        "currency" to listOf("Currency Code"),
        "variant_name" to listOf("Variant Name"),
        "wishlist_id" to listOf("wishlist_id"),
        "wishlist_title" to listOf("wishlist_title"),
        "wishlist_total_items_count" to listOf("count_of_wishlist_items", "wishlist_total_items_count"),
        "cart_id" to listOf("Cart Id"),
        "cart_total_amount" to listOf("Cart Total", "Total Cart Value"),
        "total_price" to listOf("Cart Total", "Total Cart Value"),
        "total_price_local_currency" to listOf("Total Cart Value Local Currency"),
        "cart_total_items" to listOf("Product Count", "Product Count Int"),
        "total_quantity" to listOf("Product Count", "Product Count Int"),
        "cart_subtotal_amount" to listOf("Cart Subtotal"),
        "cart_product_titles" to listOf("Product Titles", "Product Titles List"),
        "total_discount_amount" to listOf("Total Discount Amount"),
        "vendor" to listOf("Vendor"),
        "brand" to listOf("Brand"),
        "is_available" to listOf("Is Available"),
        "quantity_available" to listOf("Quantity Available"),
        "os" to listOf("Operating System"),
        "os_version" to listOf("OS Version"),
        "device" to listOf("Device"),
        "device_model" to listOf("Device Model"),
        "email" to listOf("Email"),
        "step" to listOf("Checkout Step"),
        "country" to listOf("ShippingCountry"),
        "city" to listOf("ShippingCity"),
        "shipping_cost" to listOf("ShippingCost"),
        "timestamp" to listOf("Timestamp")
    )

    /**
     * Each variation becomes a variation-to-target pair, and toMap keeps the last pair for a
     * repeated key, so a spelling listed under two targets resolves to the later one: "Currency
     * Code" gives "currency", "Cart Total" and "Total Cart Value" give "total_price", and "Product
     * Count" gives "total_quantity".
     */
    private val reverseMappings: Map<String, String> = stringMappings
        .flatMap { (target, variations) ->
            variations.map { variation -> variation to target }
        }
        .toMap()
}

/*
 * Each build method passes pairs of an AppsFlyer name and a readable attribute name to select. The
 * same AppsFlyer name can take different attributes from one event to another: af_content_id is
 * the product id for views and cart changes, the cart id at checkout, and the product ids list at
 * purchase.
 */
package co.belvirex.app.analytics.propertyproviders

/**
 * Turns an event's attributes into AppsFlyer's predefined event parameters (af_*). Attributes
 * that are absent are left out; an event with none of them gets null.
 */
class AppsFlyerPropertyProvider {

    fun buildAccountCreatedParams(parameters: Map<String, Any>): Map<String, Any>? =
        parameters.select("af_registration_method" to "Account Create Source")

    fun buildProductSearchedParams(parameters: Map<String, Any>): Map<String, Any>? =
        parameters.select("af_search_string" to "Search Query", "af_content_list" to "Search Results List")

    fun buildProductViewedParams(parameters: Map<String, Any>): Map<String, Any>? =
        parameters.select(
            "af_content_id" to "Product ID", "af_content" to "Product Title",
            "af_price" to "Product Price", "af_currency" to "Currency Code"
        )

    /**
     * The collection title is sent as af_content_type.
     */
    fun buildCollectionViewedParams(parameters: Map<String, Any>): Map<String, Any>? =
        parameters.select("af_content_list" to "Product IDs List", "af_content_type" to "Collection Title")

    fun buildDiscountAppliedParams(parameters: Map<String, Any>): Map<String, Any>? =
        parameters.select("af_coupon_code" to "Discount Code")

    fun buildAddedToCartParams(parameters: Map<String, Any>): Map<String, Any>? =
        parameters.select(
            "af_content_id" to "Product ID", "af_content" to "Product Title", "af_price" to "Product Price",
            "af_currency" to "Currency Code", "af_quantity" to "Quantity"
        )

    /**
     * At checkout the cart total is sent as af_price; purchase sends the same attribute as
     * af_revenue.
     */
    fun buildCheckoutCreatedParams(parameters: Map<String, Any>): Map<String, Any>? =
        parameters.select(
            "af_price" to "Cart Total", "af_currency" to "Currency Code", "af_quantity" to "Product Count",
            "af_content_id" to "Cart Id"
        )

    /**
     * For example, {"Cart Total" to 49.9, "Currency Code" to "USD"} gives {af_revenue to 49.9,
     * af_currency to "USD"}. A map with none of the four attributes gives null.
     */
    fun buildPurchaseCompletedParams(parameters: Map<String, Any>): Map<String, Any>? =
        parameters.select(
            "af_revenue" to "Cart Total", "af_currency" to "Currency Code",
            "af_order_id" to "Transaction ID", "af_content_id" to "Product IDs List"
        )

    /**
     * Values are copied as they are, with no conversion; only the key names change.
     */
    fun buildRemovedFromCartParams(parameters: Map<String, Any>): Map<String, Any>? =
        parameters.select(
            "af_content_id" to "Product ID", "af_content" to "Product Title",
            "af_currency" to "Currency Code", "af_quantity" to "Quantity"
        )

    /** Each pair is an AppsFlyer parameter and the attribute it takes its value from. */
    private fun Map<String, Any>.select(vararg names: Pair<String, String>): Map<String, Any>? =
        names.mapNotNull { (afName, key) -> this[key]?.let { afName to it } }.toMap().ifEmpty { null }
}

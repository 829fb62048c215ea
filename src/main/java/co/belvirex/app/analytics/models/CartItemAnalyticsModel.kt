/*
 * Turns a list of cart items into a JSON array string for analytics, either as id and quantity
 * pairs or with product name and price added. Both helpers build one JsonObject per item, keep
 * input order, and hand the list to the caller's Gson for serialization.
 */
package co.belvirex.app.analytics.models

import com.google.gson.Gson
import com.google.gson.JsonObject
import java.math.BigDecimal

data class CartItemAnalyticsModel(
    val id: String?,
    val variantId: String?,
    val variantName: String,
    val handle: String?,
    val price: BigDecimal?,
    val count: Int,
    val sku: String? = null,
    val url: String? = null,
    val imageUrl: String? = null,
    val productName: String? = null,
    val productType: String? = null,
    val attributes: Map<String, String>? = null,
    val customAttributes: Map<String, String>? = null,
) {
    companion object {
        fun toIdAndCountJson(cartItems: List<CartItemAnalyticsModel>, gson: Gson): String {

            val jsonItems: ArrayList<JsonObject> = arrayListOf()

            // The return inside this lambda leaves the whole function, so one item without an id
            // makes the result an empty string rather than a shorter array; three items whose
            // second id is null yield "".
            cartItems.forEach { item ->
                // Ensure we have an id
                val id = item.id ?: return ""

                // Create JSON object
                val jsonObject = JsonObject().apply {
                    addProperty("id", id)
                    addProperty("quantity", item.count)
                }
                jsonItems.add(jsonObject)
            }

            return gson.toJson(jsonItems)
        }

        fun toJson(cartItems: List<CartItemAnalyticsModel>, gson: Gson): String {
            val jsonItems: ArrayList<JsonObject> = arrayListOf()

            // As above, any null id turns the entire output into "".
            cartItems.forEach { item ->
                // Ensure we have an id
                val id = item.id ?: return ""

                // Create JSON object
                val jsonObject = JsonObject().apply {
                    addProperty("id", id)
                    addProperty("product_name", item.productName)
                    addProperty("quantity", item.count)
                    // The BigDecimal is added as a JSON number.
                    addProperty("price", item.price)
                }
                jsonItems.add(jsonObject)
            }

            return gson.toJson(jsonItems)
        }
    }

}

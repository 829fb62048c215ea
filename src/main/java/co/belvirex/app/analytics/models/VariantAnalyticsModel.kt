/*
 * Holds a product variant's analytics fields and exposes the price as a nullable Double through
 * getPriceDouble.
 */
package co.belvirex.app.analytics.models

import java.math.BigDecimal

data class VariantAnalyticsModel(
    val rawId: String?,
    val name: String?,

    val price: BigDecimal?,

    val selectedOptionsString: String?,
    val isAvailable: Boolean?,
    val quantityAvailable: Int?
) {
    fun getPriceDouble(): Double? {
        return price?.toDouble()
    }

}

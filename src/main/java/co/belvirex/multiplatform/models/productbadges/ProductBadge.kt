/*
 * A product badge decoded from JSON; both fields may be absent.
 */
package co.belvirex.multiplatform.models.productbadges

import kotlinx.serialization.Serializable

@Serializable
data class ProductBadge(
    val id: String? = null,
    val text: String? = null
)

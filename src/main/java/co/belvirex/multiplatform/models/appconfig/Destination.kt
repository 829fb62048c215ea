/*
 * Serializable destination in which every field defaults to null, so any field may be missing from
 * the input.
 */
package co.belvirex.multiplatform.models.appconfig

import kotlinx.serialization.Serializable

@Serializable
data class Destination(val type: Type? = null, val url: String? = null, val checkoutUrl: String? = null) {

    @Serializable
    enum class Type {
        INTERNAL,
        WEB
    }
}

/*
 * Holds a navigation destination as Gson reads it from JSON, with every field nullable, and
 * converts it to the shared Destination model.
 */
package co.belvirex.commondomain.navigation

import co.belvirex.multiplatform.models.appconfig.Destination
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class GsonDestination(
    @Expose
    @SerializedName("type")
    val type: GsonDestinationType? = null,

    @Expose
    @SerializedName("url")
    val url: String? = null,

    @Expose
    @SerializedName("checkoutUrl")
    val checkoutUrl: String? = null,
) {
    fun toDestination(): Destination = Destination(
        type = when (type) {
            GsonDestinationType.INTERNAL -> Destination.Type.INTERNAL
            GsonDestinationType.WEB -> Destination.Type.WEB
            // A missing type stays null rather than falling back to a default.
            null -> null
        },
        url = url,
        checkoutUrl = checkoutUrl
    )
}

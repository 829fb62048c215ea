package co.belvirex.commondomain.integrations

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One entry of the app's integrations settings: the integration's name and whether it is on.
 * Subclasses add the integration's own settings.
 */
open class Integration(
    @SerializedName("name") @Expose val name: String? = null,
    @SerializedName("enabled") @Expose val enabled: Boolean = false
)

package co.belvirex.app.analytics.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * How an app event is sent to a vendor: under [eventName], with its properties renamed by
 * [dynamicEventMapping] and [staticData] added.
 */
data class CustomEventMapping(
    @SerializedName("eventName") @Expose val eventName: String? = null,
    @SerializedName("dynamicEventMapping") @Expose val dynamicEventMapping: Map<String, String> = emptyMap(),
    @SerializedName("staticData") @Expose val staticData: Map<String, Any> = emptyMap()
)

/*
 * Cordial settings that Gson reads from the integration entry. Fields default to null, except
 * sendPurchaseEvent. It is false when its key is absent, because Gson starts from the all-defaults
 * constructor and then fills only the keys present.
 */
package co.belvirex.app.models.settings.integrations.cordial

import co.belvirex.app.analytics.models.CustomEventMapping
import co.belvirex.commondomain.integrations.Integration

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CordialIntegration(
    @SerializedName("eventMapping") @Expose val eventMapping: Map<String, CustomEventMapping>? = null,
    @SerializedName("eventsStreamUrl") @Expose val eventsStreamUrl: String? = null,
    @SerializedName("messageHubUrl") @Expose val messageHubUrl: String? = null,
    @SerializedName("channelKey") @Expose val channelKey: String? = null,
    @SerializedName("accountKey") @Expose val accountKey: String? = null,
    @SerializedName("sendPurchaseEvent") @Expose val sendPurchaseEvent: Boolean = false
) : Integration()

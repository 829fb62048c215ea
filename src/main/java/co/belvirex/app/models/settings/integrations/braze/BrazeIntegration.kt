/*
 * Braze settings that Gson reads from the integration entry's keys. Every field is nullable and
 * stays null when its key is absent, so code that uses these settings must handle null values and
 * a missing eventMapping.
 */
package co.belvirex.app.models.settings.integrations.braze

import co.belvirex.app.analytics.models.CustomEventMapping
import co.belvirex.commondomain.integrations.Integration

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class BrazeIntegration(
    @SerializedName("androidApiKey") @Expose val androidApiKey: String? = null,
    @SerializedName("endpoint") @Expose val endpoint: String? = null,
    @SerializedName("restApiKey") @Expose val restApiKey: String? = null,
    @SerializedName("customExternalID") @Expose val customExternalID: Boolean? = null,
    @SerializedName("externalIDEmailAddress") @Expose val externalIDEmailAddress: Boolean? = null,
    @SerializedName("eventMapping") @Expose val eventMapping: Map<String, CustomEventMapping>? = null
) : Integration()

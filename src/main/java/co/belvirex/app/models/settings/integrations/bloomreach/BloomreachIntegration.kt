/*
 * Carries the Bloomreach connection settings read from the JSON keys named in each SerializedName;
 * every parameter has a default, so a missing key keeps its default value.
 */
package co.belvirex.app.models.settings.integrations.bloomreach

import co.belvirex.app.analytics.models.CustomEventMapping
import co.belvirex.commondomain.integrations.Integration

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The event mapping is keyed by string and stays null, not empty, when absent.
 */
class BloomreachIntegration(
    @SerializedName("apiUrl") @Expose val apiUrl: String = "",
    @SerializedName("apiKey") @Expose val apiKey: String = "",
    @SerializedName("projectToken") @Expose val projectToken: String = "",
    @SerializedName("externalIdType") @Expose val externalIdType: String = "other",
    @SerializedName("externalIdName") @Expose val externalIdName: String? = null,
    @SerializedName("eventMapping") @Expose val eventMapping: Map<String, CustomEventMapping>? = null
) : Integration()

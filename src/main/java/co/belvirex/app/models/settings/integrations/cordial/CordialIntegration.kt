package co.belvirex.app.models.settings.integrations.cordial

import co.belvirex.app.analytics.models.CustomEventMapping
import co.belvirex.commondomain.integrations.Integration

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CordialIntegration(
    @SerializedName("eventMapping") @Expose val eventMapping: Map<String, CustomEventMapping>? = null
) : Integration()

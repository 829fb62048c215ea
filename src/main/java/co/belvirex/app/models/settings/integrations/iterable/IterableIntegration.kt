package co.belvirex.app.models.settings.integrations.iterable

import co.belvirex.commondomain.integrations.Integration

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Iterable's settings: [apiKey] starts the SDK and authorises its REST API.
 */
class IterableIntegration(
    @SerializedName("apiKey") @Expose val apiKey: String? = null
) : Integration()

package co.belvirex.app.models.settings.integrations.klaviyo

import co.belvirex.commondomain.integrations.Integration

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Klaviyo's settings: [apiKey] starts the SDK and authorises its REST API.
 */
class KlaviyoIntegration(
    @SerializedName("apiKey") @Expose val apiKey: String? = null
) : Integration()

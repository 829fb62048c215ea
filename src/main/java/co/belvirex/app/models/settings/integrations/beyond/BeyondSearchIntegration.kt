/*
 * Settings of the Beyond search integration, with the key that Gson reads from apiKey.
 */
package co.belvirex.app.models.settings.integrations.beyond

import co.belvirex.commondomain.integrations.Integration

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class BeyondSearchIntegration(
    @SerializedName("apiKey") @Expose val apiKey: String? = null
) : Integration()

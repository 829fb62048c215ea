/*
 * Ometria settings as Gson reads them: the namespace and apiKey keys, each null when absent from
 * the entry.
 */
package co.belvirex.app.models.settings.integrations.ometria

import co.belvirex.commondomain.integrations.Integration

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class OmetriaIntegration(
    @SerializedName("namespace") @Expose val namespace: String? = null,
    @SerializedName("apiKey") @Expose val apiKey: String? = null
) : Integration()

/*
 * Nosto search settings as Gson reads them: the accountId and apiKey keys, each null when absent
 * from the entry.
 */
package co.belvirex.app.models.settings.integrations.search.nosto

import co.belvirex.commondomain.integrations.Integration

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class NostoSearchIntegration(
    @SerializedName("accountId") @Expose val accountId: String? = null,
    @SerializedName("apiKey") @Expose val apiKey: String? = null
) : Integration()

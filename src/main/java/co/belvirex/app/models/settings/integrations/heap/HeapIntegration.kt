package co.belvirex.app.models.settings.integrations.heap

import co.belvirex.commondomain.integrations.Integration

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Reads the "origins" key from settings JSON; with no origins configured the list is empty rather
 * than null. [key] is Heap's environment id.
 */
class HeapIntegration(
    @SerializedName("origins") @Expose val origins: List<String> = listOf(),
    @SerializedName("key") @Expose val key: String? = null
) : Integration()

package co.belvirex.app.models.settings.integrations.radar

import co.belvirex.commondomain.integrations.Integration

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Radar's settings: the publishable key that starts the SDK, and which analytics properties
 * become the user's Radar metadata.
 */
class RadarIntegration(
    @SerializedName("publishableKey") @Expose val publishableKey: String? = null,
    @SerializedName("metadataMappings") @Expose val metadataMappings: List<MetadataMappings> = listOf()
) : Integration()

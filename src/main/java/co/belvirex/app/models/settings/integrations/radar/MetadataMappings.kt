package co.belvirex.app.models.settings.integrations.radar

/**
 * Maps a key of Radar's event metadata to the analytics property it is sent as.
 */
data class MetadataMappings(
    val metadataKey: String,
    val propertyName: String
)

package co.belvirex.app.models.settings.integrations.radar

/**
 * Maps an analytics property to the key of the Radar user metadata it is kept under.
 */
data class MetadataMappings(
    val metadataKey: String,
    val propertyName: String
)

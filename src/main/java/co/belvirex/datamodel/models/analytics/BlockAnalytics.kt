package co.belvirex.datamodel.models.analytics

/**
 * What analytics report about a home block that was seen or tapped.
 */
data class BlockAnalytics(
    val type: String? = null,
    val destination: String? = null,
    val index: Int? = null,
    val multiblockName: String? = null,
    val imageSrc: String? = null,
    val videoSource: String? = null
)

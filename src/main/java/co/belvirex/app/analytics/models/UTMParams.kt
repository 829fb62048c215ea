package co.belvirex.app.analytics.models

/**
 * The UTM parameters of the link that opened the app.
 */
data class UTMParams(
    val source: String? = null,
    val medium: String? = null,
    val campaign: String? = null,
    val term: String? = null,
    val content: String? = null
)

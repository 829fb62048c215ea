package co.belvirex.app.analytics.models

/** The collection an event happened in, as vendors receive it. */
data class CollectionAnalyticsModel(
    val rawId: String?,
    val title: String?
)

package co.belvirex.commondomain.navigation

/**
 * The Gson form of [co.belvirex.multiplatform.models.appconfig.Destination.Type].
 */
enum class GsonDestinationType {
    /**
     * None has a SerializedName, so Gson reads and writes these exact entry names.
     */
    INTERNAL,
    WEB
}

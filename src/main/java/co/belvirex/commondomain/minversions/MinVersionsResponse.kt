package co.belvirex.commondomain.minversions

/**
 * The lowest app versions the update server accepts: below [minimumVersion] an update is required,
 * below [recommendedVersion] it is suggested.
 */
data class MinVersionsResponse(
    val minimumVersion: String? = null,
    val recommendedVersion: String? = null
)

/*
 * The device permission answers exposed to custom blocks.
 */
package co.belvirex.commondomain.pokos.customblock

/**
 * The device permissions as the "permissions" custom block variable.
 */
data class CustomBlockVariablePermissions(
    val notifications: GenericPermission,
    val camera: GenericPermission,
    val location: LocationPermission,
    val locationDuration: LocationDurationPermission,
)

enum class GenericPermission {
    GRANTED,
    DENIED,
    NOT_DETERMINED
}

/**
 * Adds GRANTED_APPROXIMATE to the generic values.
 */
enum class LocationPermission {
    GRANTED,
    GRANTED_APPROXIMATE,
    DENIED,
    NOT_DETERMINED
}

/**
 * Location duration is tracked on its own, apart from the grant level.
 */
enum class LocationDurationPermission {
    ALWAYS,
    WHILE_USING,
    DENIED,
    NOT_DETERMINED
}

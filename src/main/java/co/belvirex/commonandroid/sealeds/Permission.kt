package co.belvirex.commonandroid.sealeds

import android.Manifest
import android.os.Build

/**
 * A runtime permission, by its manifest name.
 */
sealed class Permission(val type: String) {
    object Camera : Permission(Manifest.permission.CAMERA)
    object FineLocation : Permission(Manifest.permission.ACCESS_FINE_LOCATION)
    object CoarseLocation : Permission(Manifest.permission.ACCESS_COARSE_LOCATION)
    /**
     * Requesting this before Android 13 means nothing; callers go through notificationsPermission,
     * which is null there.
     */
    object Notifications : Permission(Manifest.permission.POST_NOTIFICATIONS)
    /**
     * Likewise, before Android 10, callers get null from backgroundLocationPermission.
     */
    object BackgroundLocation : Permission(Manifest.permission.ACCESS_BACKGROUND_LOCATION)

    companion object {
        /**
         * Null before Android 13, where notifications need no runtime permission.
         */
        val notificationsPermission: Permission?
            get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Notifications else null

        /**
         * Null before Android 10, where location access has no separate background permission.
         */
        val backgroundLocationPermission: Permission?
            get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) BackgroundLocation else null
    }
}

/*
 * Reports the current camera, notification and location permission state of an activity for custom
 * blocks. Each permission goes through getPermissionState, which turns the
 * PermissionCheckerWrapper's allowed, permanently-denied and rationale checks into GRANTED, DENIED
 * or NOT_DETERMINED. Notifications fall back to NotificationManagerCompat when no notifications
 * permission is defined. Location folds the fine and coarse results into one status, then derives
 * a duration from the background permission when one exists.
 */
package co.belvirex.app.utils.customblock

import android.app.Activity
import android.content.Context
import androidx.core.app.NotificationManagerCompat
import co.belvirex.commonandroid.helpers.PermissionCheckerWrapper
import co.belvirex.commonandroid.sealeds.Permission
import co.belvirex.commondomain.pokos.customblock.CustomBlockVariablePermissions
import co.belvirex.commondomain.pokos.customblock.GenericPermission
import co.belvirex.commondomain.pokos.customblock.LocationDurationPermission
import co.belvirex.commondomain.pokos.customblock.LocationPermission

/**
 * Use case for retrieving the current state of various device permissions.
 */
class GetPermissionsUseCase : GetPermissionsUseCaseInterface {

    override operator fun invoke(activity: Activity): CustomBlockVariablePermissions {
        val permissionsWrapper = PermissionCheckerWrapper(activity)
        val cameraPermission = getPermissionState(Permission.Camera, permissionsWrapper)
        // getPermissionState never returns null, so the legacy check runs only when
        // Permission.notificationsPermission is null.
        val notificationPermission = Permission.notificationsPermission?.let {
            getPermissionState(it, permissionsWrapper)
        } ?: getLegacyNotificationsPermission(activity)
        val locationPermission = getLocationPermissionState(permissionsWrapper)

        return CustomBlockVariablePermissions(
            notifications = notificationPermission,
            camera = cameraPermission,
            location = locationPermission.location,
            locationDuration = locationPermission.duration,
        )
    }

    private fun getLegacyNotificationsPermission(context: Context): GenericPermission {
        return if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            GenericPermission.GRANTED
        } else {
            GenericPermission.DENIED
        }
    }

    private fun getPermissionState(
        permission: Permission?,
        permissionsWrapper: PermissionCheckerWrapper,
    ): GenericPermission {
        if (permission == null) return GenericPermission.NOT_DETERMINED

        val allowed = permissionsWrapper.isPermissionAllowed(permission)
        val permanentlyDenied = permissionsWrapper.isPermanentlyDenied(permission)
        val shouldAskRationale = permissionsWrapper.shouldAskRationale(permission)

        // Permanent denial is checked first, so it wins even if the permission also reads as
        // allowed. A permission that is not allowed but calls for a rationale counts as denied.
        // Anything else not allowed counts as not yet asked.
        return when {
            permanentlyDenied              -> GenericPermission.DENIED
            allowed                        -> GenericPermission.GRANTED
            !allowed && shouldAskRationale -> GenericPermission.DENIED
            else                           -> GenericPermission.NOT_DETERMINED
        }
    }

    /**
     * Returns [duration] when location access is granted, otherwise the matching denied or undetermined state.
     */
    private fun getLocationDuration(
        location: LocationPermission,
        duration: LocationDurationPermission,
    ): LocationDurationPermission = when( location) {
        LocationPermission.GRANTED,
        LocationPermission.GRANTED_APPROXIMATE -> duration

        LocationPermission.DENIED              -> LocationDurationPermission.DENIED
        else                               -> LocationDurationPermission.NOT_DETERMINED
    }

    private fun getLocationPermissionState(permissionWrapper: PermissionCheckerWrapper): LocationPermissionState {
        // Base location status
        val fineLocation = getPermissionState(Permission.FineLocation, permissionWrapper)
        val coarseLocation = getPermissionState(Permission.CoarseLocation, permissionWrapper)
        // Fine access wins over coarse. If fine is DENIED but coarse is NOT_DETERMINED, the result
        // is NOT_DETERMINED, because only a coarse denial yields DENIED.
        val locationPermission = when {
            fineLocation   == GenericPermission.GRANTED -> LocationPermission.GRANTED
            coarseLocation == GenericPermission.GRANTED -> LocationPermission.GRANTED_APPROXIMATE
            coarseLocation == GenericPermission.DENIED -> LocationPermission.DENIED

            else                                -> LocationPermission.NOT_DETERMINED
        }

        // Location duration
        val backgroundLocation = Permission.backgroundLocationPermission
        // When a background permission exists, granting it means ALWAYS; otherwise a granted
        // foreground location means WHILE_USING. When none exists, a granted foreground location
        // already means ALWAYS. In both branches, a denied location gives DENIED and an
        // undetermined one gives NOT_DETERMINED.
        val locationDuration: LocationDurationPermission = backgroundLocation?.let {
            if (getPermissionState(backgroundLocation, permissionWrapper) == GenericPermission.GRANTED) {
                LocationDurationPermission.ALWAYS
            } else {
                getLocationDuration(
                    locationPermission,
                    duration = LocationDurationPermission.WHILE_USING,
                )
            }
        }
        ?: getLocationDuration(
                locationPermission,
                duration = LocationDurationPermission.ALWAYS
            )

        return LocationPermissionState(locationPermission, locationDuration)
    }

    /**
     * This holds the status and duration together so invoke can copy both into the result from one
     * call.
     */
    private data class LocationPermissionState(
        val location: LocationPermission,
        val duration: LocationDurationPermission,
    )
}

package co.belvirex.commonandroid.helpers

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import co.belvirex.commonandroid.sealeds.Permission

/**
 * Reads a permission's state for [activity]. A permission the user has denied once (so a
 * rationale was due) is remembered; once no rationale is due any more while it is still not
 * allowed, the user has denied it for good.
 */
class PermissionCheckerWrapper(private val activity: Activity) {

    /**
     * The flags are stored per permission name and outlive the activity.
     */
    private val deniedOnce = activity.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    fun isPermissionAllowed(permission: Permission): Boolean =
        ContextCompat.checkSelfPermission(activity, permission.type) == PackageManager.PERMISSION_GRANTED

    fun shouldAskRationale(permission: Permission): Boolean {
        val rationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission.type)
        if (rationale) {
            // The flag is never cleared here, so it stays set after a later grant.
            deniedOnce.edit().putBoolean(permission.type, true).apply()
        }
        return rationale
    }

    fun isPermanentlyDenied(permission: Permission): Boolean =
        !isPermissionAllowed(permission) && !shouldAskRationale(permission) &&
            deniedOnce.getBoolean(permission.type, false)

    private companion object {
        const val PREFERENCES = "permission_checker"
    }
}

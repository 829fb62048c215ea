/*
 * Answers the custom block variable permissions for the given activity.
 */
package co.belvirex.app.utils.customblock

import android.app.Activity
import co.belvirex.commondomain.pokos.customblock.CustomBlockVariablePermissions

interface GetPermissionsUseCaseInterface {
    operator fun invoke(activity: Activity): CustomBlockVariablePermissions
}

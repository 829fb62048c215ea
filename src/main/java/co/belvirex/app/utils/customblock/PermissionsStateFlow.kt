/*
 * Publishes the device's permission state under the "permissions" key and refreshes it each time
 * any activity of the app resumes. activate() first emits the value cached in the companion
 * object, which every instance shares, and then registers lifecycle callbacks on the application;
 * deactivate() removes them again. On each resume, updatePermissions reads fresh permissions
 * through the use case. It logs an analytics event when the notification permission has changed to
 * GRANTED or DENIED, and then emits the new value.
 */
package co.belvirex.app.utils.customblock

import android.app.Activity
import android.app.Application
import android.os.Bundle

import co.belvirex.app.BelvirexBaseApplication
import co.belvirex.app.utils.analytics.AnalyticsHelper
import co.belvirex.app.utils.analytics.AnalyticsInterface
import co.belvirex.commondomain.customblock.VariableStateFlow
import co.belvirex.commondomain.pokos.customblock.CustomBlockVariablePermissions
import co.belvirex.commondomain.pokos.customblock.GenericPermission

internal class PermissionsStateFlow(
    private val application: Application? = BelvirexBaseApplication.instance,
    private val getPermissions: GetPermissionsUseCaseInterface = GetPermissionsUseCase(),
    private val analyticsHelper: AnalyticsInterface = AnalyticsHelper.newInstance()) :
    VariableStateFlow<CustomBlockVariablePermissions>(key = "permissions") {

    /**
     * Only resume triggers a re-read, so permissions are checked again whenever an activity comes
     * back to the foreground; the other callbacks do nothing.
     */
    private val activityWatcher = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityResumed(activity: Activity) {
            updatePermissions(activity)
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

        override fun onActivityDestroyed(activity: Activity) {}

        override fun onActivityPaused(activity: Activity) {}

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

        override fun onActivityStarted(activity: Activity) {}

        override fun onActivityStopped(activity: Activity) {}
    }

    /**
     * Keeps a singleton cache of the latest/current/last known value of permissions. This is useful for when a
     * new block needs to be created, it immediately gets the last known value rather than having to reach out.
     */
    private companion object {
        /**
         * Null until the first read; because it is shared, an instance activated later starts from
         * the last value any instance read.
         */
        var currentValue: CustomBlockVariablePermissions? = null
    }

    fun updatePermissions(activity: Activity) {
        // Captured before currentValue is overwritten, otherwise the comparison below would always
        // see equal values and never log.
        val prevPushValue = currentValue?.notifications
        currentValue = getPermissions(activity)

        trackNotificationPermissionChange(prevPushValue)

        mutableVariable.value = currentValue
    }

    private fun trackNotificationPermissionChange(prevValue: GenericPermission?) {
        // Example: on the first read prev is null and the read gives GRANTED, so true is logged; a
        // later resume that reads GRANTED again logs nothing. A current value other than GRANTED
        // or DENIED logs nothing.
        if (prevValue != currentValue?.notifications) {
            when (currentValue?.notifications) {
                GenericPermission.GRANTED -> analyticsHelper.logPushNotificationPermissionChanged(true)
                GenericPermission.DENIED -> analyticsHelper.logPushNotificationPermissionChanged(false)
                else -> {}
            }
        }
    }

    override fun activate() {
        super.activate()
        // asap, we return a previously known value:
        mutableVariable.value = currentValue
        // With a null application nothing is registered and only the cached value is emitted.
        application?.registerActivityLifecycleCallbacks(activityWatcher)
    }

    override fun deactivate() {
        super.deactivate()
        application?.unregisterActivityLifecycleCallbacks(activityWatcher)
    }
}

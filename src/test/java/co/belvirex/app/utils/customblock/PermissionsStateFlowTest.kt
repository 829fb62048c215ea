/*
 * Checks that PermissionsStateFlow, once activated, reads notification and location permissions
 * again each time an activity resumes, and stops after deactivate. Robolectric's shadow
 * application grants and denies the permissions. An analytics proxy records the argument of each
 * logPushNotificationPermissionChanged call. Before any grant, all four fields of the variable are
 * NOT_DETERMINED.
 */
package co.belvirex.app.utils.customblock

import android.Manifest
import androidx.activity.ComponentActivity
import co.belvirex.app.BelvirexBaseApplication
import co.belvirex.app.utils.analytics.AnalyticsInterface
import co.belvirex.commondomain.pokos.customblock.CustomBlockVariablePermissions
import co.belvirex.commondomain.pokos.customblock.GenericPermission
import co.belvirex.commondomain.pokos.customblock.LocationDurationPermission
import co.belvirex.commondomain.pokos.customblock.LocationPermission
import co.belvirex.testing.ComponentActivityRule
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PermissionsStateFlowTest {

    @get:Rule
    val componentActivity = ComponentActivityRule()

    private val pushPermissionLogged = mutableListOf<Any?>()
    /**
     * Stores only the first argument of logPushNotificationPermissionChanged; every other
     * analytics call is ignored, and every call returns null.
     */
    private val analytics = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AnalyticsInterface::class.java)) { _, method, args ->
        if (method.name == "logPushNotificationPermissionChanged") pushPermissionLogged += args[0]
        null
    } as AnalyticsInterface

    @Test
    fun thePermissionsVariableIsReadOnEveryResumeWhileActive() {
        val application = BelvirexBaseApplication.instance
        val permissions = PermissionsStateFlow(analyticsHelper = analytics)
        permissions.activate()
        // A real activity is built and set up, so pause and resume below take it through the
        // lifecycle.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup()

        assertEquals(
            CustomBlockVariablePermissions(GenericPermission.NOT_DETERMINED, GenericPermission.NOT_DETERMINED,
                LocationPermission.NOT_DETERMINED, LocationDurationPermission.NOT_DETERMINED),
            permissions.variable.value
        )

        // Granted in the system settings while the app was away: read when the app comes back.
        shadowOf(application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.ACCESS_COARSE_LOCATION)
        // This pause and resume is the resume on which the grants above are read.
        activity.pause().resume()
        assertEquals(GenericPermission.GRANTED, permissions.variable.value?.notifications)
        // Only coarse location is granted, which gives GRANTED_APPROXIMATE with a WHILE_USING
        // duration.
        assertEquals(LocationPermission.GRANTED_APPROXIMATE, permissions.variable.value?.location)
        assertEquals(LocationDurationPermission.WHILE_USING, permissions.variable.value?.locationDuration)
        // The change to notifications was logged once, with true.
        assertEquals(listOf<Any?>(true), pushPermissionLogged)

        permissions.deactivate()
        shadowOf(application).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        activity.pause().resume()
        // After deactivate, the denial and resume leave notifications at GRANTED, so no read took
        // place.
        assertEquals(GenericPermission.GRANTED, permissions.variable.value?.notifications)
    }
}

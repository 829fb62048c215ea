package co.belvirex.testing

import android.content.ComponentName
import androidx.activity.ComponentActivity
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Makes ComponentActivity known to Robolectric's package manager (the manifest names only the
 * app's own activities), so that createAndroidComposeRule<ComponentActivity>() can start it:
 * `@get:Rule(order = 0) val activity = ComponentActivityRule()` before the compose rule.
 */
class ComponentActivityRule : ExternalResource() {
    override fun before() {
        val app = RuntimeEnvironment.getApplication()
        // Adding only if not present keeps this harmless when the activity is already registered.
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
    }
}

package co.belvirex.app.di.activity

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * What the screen in front offers the app's helpers: [activityResultFlow] starts an intent for a
 * result and gives the results that come back.
 */
class ActivityComponent(val activityResultFlow: ((Intent) -> Flow<ActivityResult>?)?)

/**
 * Registers a result launcher on this activity, so it must be called before the activity starts.
 */
fun ComponentActivity.createActivityComponent(): ActivityComponent {
    /**
     * The extra slot lets tryEmit succeed while a collector is still busy. A result that arrives
     * with no collector is dropped.
     */
    val results = MutableSharedFlow<ActivityResult>(extraBufferCapacity = 1)
    val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { results.tryEmit(it) }
    /**
     * Every call returns the same flow, so a collector also sees results of other launches. It
     * must collect before the result returns.
     */
    return ActivityComponent { intent -> results.also { launcher.launch(intent) } }
}

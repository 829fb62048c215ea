package co.belvirex.app

import android.app.Application
import co.belvirex.app.di.activity.ActivityComponent

/**
 * The app's Application, named in the manifest; the code reaches it through [instance].
 */
class BelvirexBaseApplication : Application() {

    /**
     * The screen in front's component, set by that screen while it lives.
     */
    var activityComponent: ActivityComponent? = null

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        lateinit var instance: BelvirexBaseApplication
            private set
    }
}

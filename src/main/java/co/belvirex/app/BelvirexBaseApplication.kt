package co.belvirex.app

import android.app.Application
import co.belvirex.app.di.activity.ActivityComponent
import co.belvirex.app.di.themes.ThemesComponent
import co.belvirex.app.utils.helpers.BuildConfigUtil
import co.belvirex.commondomain.featureflags.FeatureFlagRepository

/**
 * The app's Application, named in the manifest; the code reaches it through [instance].
 */
class BelvirexBaseApplication : Application() {

    /**
     * The screen in front's component, set by that screen while it lives.
     */
    var activityComponent: ActivityComponent? = null

    /**
     * The theme's colours for classic views.
     */
    val themesComponent = ThemesComponent()

    override fun onCreate() {
        super.onCreate()
        instance = this
        FeatureFlagRepository.updateValues(BuildConfigUtil(this).getFeatureFlags())
    }

    companion object {
        lateinit var instance: BelvirexBaseApplication
            private set
    }
}

package co.belvirex.app

import android.app.Application
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import co.belvirex.app.di.activity.ActivityComponent
import co.belvirex.app.di.app.DaggerRepositoryComponent
import co.belvirex.app.di.app.RepositoryComponent
import co.belvirex.app.di.themes.ThemesComponent
import co.belvirex.app.utils.helpers.BuildConfigUtil
import co.belvirex.commondomain.featureflags.FeatureFlagRepository
import co.belvirex.commondomain.utils.LogHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * The app's Application, named in the manifest; the code reaches it through [instance]. It builds
 * the Dagger graph (repositories first) and starts what the app needs at launch.
 */
class BelvirexBaseApplication : Application() {

    /**
     * The screen in front's component, set by that screen while it lives.
     */
    var activityComponent: ActivityComponent? = null

    /**
     * Work that lives as long as the app.
     */
    val applicationScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * The app's process lifecycle: started while any of its screens is.
     */
    val applicationLifecycleOwner: LifecycleOwner get() = ProcessLifecycleOwner.get()

    lateinit var repositoryComponent: RepositoryComponent
        private set

    /**
     * The theme's colours for classic views.
     */
    val themesComponent = ThemesComponent()

    override fun onCreate() {
        super.onCreate()
        instance = this
        FeatureFlagRepository.updateValues(BuildConfigUtil(this).getFeatureFlags())

        repositoryComponent = DaggerRepositoryComponent.builder().application(this).build()

        applicationScope.launch {
            try {
                repositoryComponent.themesRepository.fetchTheme(repositoryComponent.appSwitchRepository.getCurrentAppId())
            } catch (e: Exception) {
                LogHelper.logError(LogHelper.getTAG(this@BelvirexBaseApplication), e.message, e)
            }
        }
    }

    companion object {
        lateinit var instance: BelvirexBaseApplication
            private set
    }
}

package co.belvirex.app

import android.app.Application
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import co.belvirex.app.di.activity.ActivityComponent
import co.belvirex.app.di.app.AppComponent
import co.belvirex.app.di.app.DaggerAppComponent
import co.belvirex.app.di.app.DaggerIntegrationComponent
import co.belvirex.app.di.app.DaggerRepositoryComponent
import co.belvirex.app.di.app.IntegrationComponent
import co.belvirex.app.di.app.RepositoryComponent
import co.belvirex.app.di.dynamicfeatures.dagger.AccountFeatureComponent
import co.belvirex.app.di.themes.ThemesComponent
import co.belvirex.app.utils.analytics.AnalyticsHelper
import co.belvirex.app.utils.helpers.PreferencesHelper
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

    /**
     * Assigned only in onCreate. Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var repositoryComponent: RepositoryComponent
        private set

    lateinit var integrationComponent: IntegrationComponent
        private set

    lateinit var appComponent: AppComponent
        private set

    /**
     * The theme's colours for classic views.
     */
    val themesComponent by lazy { ThemesComponent(repositoryComponent.themesRepository) }

    override fun onCreate() {
        super.onCreate()
        // Set before anything else, so code run while the graph is built or while integrations
        // start can already reach [instance].
        instance = this
        // The flags are filled before any component below is built, so they are in place when the
        // graph is built.
        FeatureFlagRepository.updateValues(BuildConfigUtil(this).getFeatureFlags())

        // Built first because both components below take it as a dependency.
        repositoryComponent = DaggerRepositoryComponent.builder().application(this).build()
        integrationComponent = DaggerIntegrationComponent.builder()
            .repositoryComponent(repositoryComponent)
            .application(this)
            .build()
        // The account feature hands the app graph nothing yet.
        appComponent = DaggerAppComponent.builder()
            .application(this)
            .repositoryComponent(repositoryComponent)
            .integrationComponent(integrationComponent)
            .accountComponent(object : AccountFeatureComponent {})
            .build()
        // Runs only once all three components exist, because the helpers come from
        // integrationComponent.
        startIntegrations()

        // The theme loads on the main dispatcher without blocking onCreate. A failure is logged
        // and does not cancel other applicationScope work, because the scope uses a SupervisorJob.
        applicationScope.launch {
            try {
                repositoryComponent.themesRepository.fetchTheme(repositoryComponent.appSwitchRepository.getCurrentAppId())
            } catch (e: Exception) {
                LogHelper.logError(LogHelper.getTAG(this@BelvirexBaseApplication), e.message, e)
            }
        }
    }

    /**
     * Each helper keeps its integration's settings, then starts its SDK when they enable it; then
     * the analytics managers of the enabled integrations are set up.
     */
    private fun startIntegrations() {
        // Each persistIntegrationEnabled call must come before its init, because init starts the
        // SDK only when the stored settings enable it. Branch is set up with the application in
        // place of init.
        with(integrationComponent) {
            brazeIntegrationHelper.persistIntegrationEnabled()
            brazeIntegrationHelper.init()
            bloomreachIntegrationHelper.persistIntegrationEnabled()
            bloomreachIntegrationHelper.init()
            heapIntegrationHelper.persistIntegrationEnabled()
            heapIntegrationHelper.init()
            klaviyoIntegrationHelper.persistIntegrationEnabled()
            klaviyoIntegrationHelper.init()
            cordialIntegrationHelper.persistIntegrationEnabled()
            cordialIntegrationHelper.init()
            ometriaIntegrationHelper.persistIntegrationEnabled()
            ometriaIntegrationHelper.init()
            radarIntegrationHelper.persistIntegrationEnabled()
            radarIntegrationHelper.init()
            iterableIntegrationHelper.persistIntegrationEnabled()
            iterableIntegrationHelper.init()
            branchIntegrationHelper.persistIntegrationEnabled()
            branchIntegrationHelper.setupApplicationInstance(this@BelvirexBaseApplication)
        }
        // Runs last, once every helper has stored whether its integration is enabled.
        AnalyticsHelper.newInstance().startIntegrations(this, PreferencesHelper.instance.registrationToken, null)
    }

    companion object {
        /**
         * Reading this before onCreate has run throws.
         */
        lateinit var instance: BelvirexBaseApplication
            private set
    }
}

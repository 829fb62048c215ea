package co.belvirex.app.utils.repositories.appconfig

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import co.belvirex.commondomain.interfaces.AppConfigRepositoryInterface
import co.belvirex.multiplatform.models.appconfig.AppConfig

/**
 * The app's configuration (core page overrides, feature experiments) as it was last given.
 */
object AppConfigRepository : AppConfigRepositoryInterface {
    private val appConfigLiveData = MutableLiveData<AppConfig?>()

    override fun getAppConfigLiveData(): LiveData<AppConfig?> = appConfigLiveData

    fun setAppConfig(appConfig: AppConfig?) {
        // postValue may be called off the main thread. Observers get the value later, and of quick
        // successive posts only the last.
        appConfigLiveData.postValue(appConfig)
    }
}

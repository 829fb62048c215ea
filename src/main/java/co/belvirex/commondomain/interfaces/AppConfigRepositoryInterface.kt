/*
 * Exposes the app config as LiveData.
 */
package co.belvirex.commondomain.interfaces

import androidx.lifecycle.LiveData
import co.belvirex.multiplatform.models.appconfig.AppConfig

interface AppConfigRepositoryInterface {
    /**
     * The value is nullable, so observers must handle a missing config.
     */
    fun getAppConfigLiveData(): LiveData<AppConfig?>
}

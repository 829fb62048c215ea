package co.belvirex.app.utils.repositories.appswitch

import co.belvirex.app.utils.helpers.BuildConfigUtil
import co.belvirex.app.utils.helpers.PreferencesHelper
import co.belvirex.commondomain.repositories.AppSwitchRepositoryInterface

/**
 * The app (store) shown: the one the user switched to, else the app of the settings.
 */
class AppSwitchRepository : AppSwitchRepositoryInterface {
    /**
     * A stored id wins, else the build's id. switchTo only stores the id; nothing here reloads the
     * app.
     */
    override fun getCurrentAppId(): String = PreferencesHelper.instance.appId ?: BuildConfigUtil().getAppId()

    fun switchTo(appId: String) {
        PreferencesHelper.instance.appId = appId
    }
}

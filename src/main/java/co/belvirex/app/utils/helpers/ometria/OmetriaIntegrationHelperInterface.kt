package co.belvirex.app.utils.helpers.ometria

import com.android.ometriasdk.core.Ometria

/**
 * Expected order: persistIntegrationEnabled stores settings, init reads them and starts Ometria.
 */
interface OmetriaIntegrationHelperInterface {
    /**
     * Null until init has started Ometria.
     */
    fun getInstance(): Ometria?
    fun init()
    /**
     * Must run before init for changed settings to take effect.
     */
    fun persistIntegrationEnabled()
}

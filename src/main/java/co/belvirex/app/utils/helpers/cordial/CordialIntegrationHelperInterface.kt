package co.belvirex.app.utils.helpers.cordial

import com.cordial.api.CordialApi

/**
 * Expected order: persistIntegrationEnabled stores settings, init reads them and starts Cordial.
 */
interface CordialIntegrationHelperInterface {
    /**
     * Null until init has started Cordial.
     */
    fun getInstance(): CordialApi?
    fun init()
    /**
     * Stores the settings that a later init reads; it does not start or stop Cordial itself.
     */
    fun persistIntegrationEnabled()

    /**
     * Hands a push token on to Cordial; ignored while Cordial is not started.
     */
    fun setPushToken(token: String)
}

package co.belvirex.app.utils.iterable

import com.iterable.iterableapi.IterableApi

/**
 * Expected order: persistIntegrationEnabled stores settings, init reads them and starts Iterable.
 */
interface IterableIntegrationHelperInterface {
    fun getInstance(): IterableApi
    /**
     * Does nothing unless the stored flag is on and a key is stored.
     */
    fun init()
    fun persistIntegrationEnabled()

    /**
     * Registers the device's push token with Iterable for the current user.
     */
    fun registerDeviceToken(token: String)

    /**
     * Forgets the Iterable user who logged out.
     */
    fun logOut()
}

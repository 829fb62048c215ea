package co.belvirex.app.utils.helpers.klaviyo

import com.klaviyo.analytics.Klaviyo

/**
 * Expected order: persistIntegrationEnabled stores settings, init reads them, getInstance stays
 * null until init has started Klaviyo.
 */
interface KlaviyoIntegrationHelperInterface {
    fun getInstance(): Klaviyo?
    fun init()
    /**
     * Must run before init for changed settings to take effect.
     */
    fun persistIntegrationEnabled()

    /**
     * Hands the stored push token to Klaviyo again, as after a logout reset the profile.
     */
    fun setPushToken()

    /**
     * Forgets the Klaviyo profile of the user who logged out.
     */
    fun logout()
}

package co.belvirex.app.utils.helpers.radar

import io.radar.sdk.Radar

/**
 * Expected order: persistIntegrationEnabled stores settings, init reads them and starts Radar.
 */
interface RadarIntegrationHelperInterface {
    /**
     * The Radar SDK object that the other calls act on.
     */
    fun getInstance(): Radar
    fun init()
    /**
     * Must run before init, which reads the settings this stores.
     */
    fun persistIntegrationEnabled()
}

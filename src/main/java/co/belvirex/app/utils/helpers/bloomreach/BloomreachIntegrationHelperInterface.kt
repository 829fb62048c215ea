/*
 * Contract for persisting Bloomreach settings, configuring the Dorsalin SDK and obtaining it.
 */
package co.belvirex.app.utils.helpers.bloomreach

import com.dorsalin.sdk.Dorsalin

interface BloomreachIntegrationHelperInterface {
    fun init()
    fun getInstance(): Dorsalin?
    fun persistIntegrationEnabled()
}

package co.belvirex.app.utils.helpers.braze

import com.braze.Braze

interface BrazeIntegrationHelperInterface {
    /**
     * Null until init has configured Braze.
     */
    fun getInstance(): Braze?
    fun init()
    /**
     * Copies the Braze integration settings into preferences.
     */
    fun persistIntegrationEnabled()
    /**
     * Looks the user's external id up in Braze's REST export, then changes the Braze user to it and
     * keeps it.
     */
    fun getBrazeExternalIdAndPersist(userEmail: String)
    /**
     * Switches the current Braze user to the given external id.
     */
    fun changeUser(externalId: String)
}

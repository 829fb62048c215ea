/*
 * Declares what a screen hosting a custom block must supply: a listener for general block actions,
 * an optional title receiver, and suspend handlers for the actions the screen answers itself.
 * Every handler except share is passed the block's CustomBlockActionHandler along with its input.
 * Because the handlers are suspend functions, they must be called from a coroutine.
 */
package co.belvirex.commonui.listeners

import co.belvirex.commondomain.customblock.CustomBlockAction
import co.belvirex.commondomain.interfaces.CustomBlockActionListener
import co.belvirex.commonui.helpers.CustomBlockActionHandler

/**
 * The screen side of a custom block: the action listener, an optional title listener, and the
 * actions the screen answers itself through the handler.
 */
interface CustomBlockListeners {
    val customBlockActionListener: CustomBlockActionListener
    val titleListener: TitleListener?

    suspend fun cartNoteUpdate(customBlockActionHandler: CustomBlockActionHandler, note: String)
    /**
     * attributes may be null, so implementations handle a missing map as well as an empty one.
     */
    suspend fun cartAttributesUpdate(customBlockActionHandler: CustomBlockActionHandler, attributes: Map<String, String>?)
    suspend fun customerIdentity(customBlockActionHandler: CustomBlockActionHandler, action: CustomBlockAction.CustomerIdentity)
    suspend fun vaultInteraction(action: CustomBlockAction.VaultInteraction, customBlockActionHandler: CustomBlockActionHandler)
    suspend fun openAuthenticationFlow(action: CustomBlockAction.OpenAuthenticationFlow, customBlockActionHandler: CustomBlockActionHandler)
    suspend fun logout(action: CustomBlockAction.Logout, customBlockActionHandler: CustomBlockActionHandler)
    suspend fun storeFrontLogin(action: CustomBlockAction.LoginStorefront, customBlockActionHandler: CustomBlockActionHandler)
    suspend fun share(action: CustomBlockAction.Share)
}

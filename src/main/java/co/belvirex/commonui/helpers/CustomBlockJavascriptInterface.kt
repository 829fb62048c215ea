package co.belvirex.commonui.helpers

import android.webkit.JavascriptInterface
import co.belvirex.commondomain.utils.LogHelper.TAG
import co.belvirex.utilities.LogHelperInterface
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The object a custom block's page calls: `window.<interfaceName>.postMessage(json)`. Messages
 * arrive on the WebView's bridge thread and are handed to the action handler on uiScope.
 */
class CustomBlockJavascriptInterface(
    private val blockId: String,
    private val javascriptHandler: CustomBlockJavascriptHandler,
    private val actionHandler: CustomBlockActionHandler,
    private val uiScope: CoroutineScope,
    private val logger: LogHelperInterface
) {

    @JavascriptInterface
    fun postMessage(message: String) {
        // An unreadable message stops here; parseAction has already logged it.
        val action = javascriptHandler.parseAction(message) ?: return
        // launch returns at once, so the bridge thread never waits for the action to finish.
        uiScope.launch {
            // A failing action is logged, so one bad message does not take the app down.
            try {
                actionHandler.processAction(action)
            } catch (e: Exception) {
                logger.logError(TAG, "$blockId ${action.javaClass.simpleName} failed: ${e.message}", e)
            }
        }
    }
}

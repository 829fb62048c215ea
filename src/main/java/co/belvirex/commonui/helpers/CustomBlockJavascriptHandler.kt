package co.belvirex.commonui.helpers

import co.belvirex.commondomain.customblock.CustomBlockAction
import co.belvirex.commondomain.utils.LogHelper.TAG
import co.belvirex.utilities.LogHelperInterface
import com.google.gson.Gson

/**
 * Reads the page's messages and writes the scripts the app runs in the page. Each script
 * dispatches a window event named after the JavaScript interface ("<interfaceName>.load",
 * ".variable", ".variables", ".response") whose detail carries the data as JSON.
 */
class CustomBlockJavascriptHandler(
    private val blockId: String,
    private val gson: Gson,
    private val interfaceName: String,
    private val logger: LogHelperInterface
) {

    /**
     * An unreadable message is logged and gives null.
     */
    fun parseAction(message: String): CustomBlockAction? = try {
        // Any exception is caught here, not only JSON syntax errors. A message of the wrong shape
        // therefore also gives null.
        CustomBlockAction.fromJson(gson, message)
    } catch (e: Exception) {
        logger.logError(TAG, "$blockId unreadable message: ${e.message}", e)
        null
    }

    fun buildJavascriptLoadScript(variables: Map<String, Any?>): String =
        dispatchScript("load", mapOf("blockId" to blockId, "variables" to variables))

    /**
     * For example, the entry ("count", 3) gives detail {"key":"count","value":3}.
     */
    fun buildJavascriptNotifyScript(variable: Map.Entry<String, Any?>): String =
        dispatchScript("variable", mapOf("key" to variable.key, "value" to variable.value))

    /**
     * Unlike the single-entry form, the map itself is the detail, with no key/value wrapper.
     */
    fun buildJavascriptNotifyScript(variables: Map<String, Any?>): String =
        dispatchScript("variables", variables)

    /**
     * gsonResponse is JSON already and goes in as it is; null sends a null response.
     */
    fun buildJavascriptRespondScript(messageId: String, gsonResponse: String?, isError: Boolean): String =
        "window.dispatchEvent(new CustomEvent(${gson.toJson("$interfaceName.response")}, {detail: " +
            "{\"messageId\": ${gson.toJson(messageId)}, \"response\": ${gsonResponse ?: "null"}, \"isError\": $isError}}));"

    /**
     * The event name and detail both pass through gson.toJson, so quotes in them are escaped. For
     * example, interfaceName "Bridge" and event "load" give new CustomEvent("Bridge.load", ...).
     */
    private fun dispatchScript(event: String, detail: Any): String =
        "window.dispatchEvent(new CustomEvent(${gson.toJson("$interfaceName.$event")}, {detail: ${gson.toJson(detail)}}));"
}

/*
 * Hosts one custom block in a supplied WebView. On construction it builds a JavaScript handler, an
 * action handler that uses it, and a chrome client, a web view client and a JavaScript interface
 * that all share that action handler. bind stores the listener, loads the URL only when the action
 * handler's state is Initial or LoadSuccess, then forces a listener sync. attach and detach swap
 * the listener on both this item and the action handler. clear is passed straight to the action
 * handler.
 */
package co.belvirex.app.utils.customblock

import android.webkit.WebView

import co.belvirex.app.models.settings.integrations.IntegrationHelper
import co.belvirex.app.models.settings.integrations.auth.NewCustomerAccountHelper
import co.belvirex.app.utils.helpers.heap.HeapIntegrationHelperInterface
import co.belvirex.app.utils.repositories.user.UserRepository
import co.belvirex.commondomain.enums.CustomBlockWebViewState
import co.belvirex.commondomain.featureflags.FeatureFlagRepository
import co.belvirex.commondomain.featureflags.FeatureFlagRepositoryInterface
import co.belvirex.commondomain.interfaces.NewCustomerAccountHelperInterface
import co.belvirex.commondomain.interfaces.UserRepositoryInterface
import co.belvirex.commondomain.utils.LogHelper
import co.belvirex.commonui.helpers.CustomBlockActionHandler
import co.belvirex.commonui.helpers.CustomBlockJavascriptHandler
import co.belvirex.commonui.helpers.CustomBlockJavascriptInterface
import co.belvirex.commonui.helpers.CustomBlockWebViewClient
import co.belvirex.commonui.listeners.CustomBlockListeners
import co.belvirex.utilities.LogHelperInterface

import com.google.gson.Gson
import com.google.gson.GsonBuilder

import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow

/**
 * As a data class, equality and copy() use every constructor parameter, including webView and
 * listener; copy() also builds a new set of handlers for the same WebView, because the private
 * handler fields are created in the class body.
 */
data class CustomBlockWebViewItem(
    val blockId: String,
    val url: String,
    val variables: StateFlow<Map<String, Any?>>,
    val webView: WebView,
    val webBridgeReady: Boolean,
    val storeDomains: Set<String>,
    val logger: LogHelperInterface = LogHelper,
    val userRepository: UserRepositoryInterface = UserRepository,
    private val featureFlagRepository: FeatureFlagRepositoryInterface = FeatureFlagRepository,
    private val newCustomerAccountHelper: NewCustomerAccountHelperInterface = NewCustomerAccountHelper(
        featureFlagRepository = featureFlagRepository,
        integrationHelper = IntegrationHelper,
        userRepository = userRepository
    ),
    val gson: Gson = GsonBuilder().create(),
    var listener: CustomBlockListeners?,
    val uiScope: CoroutineScope = CoroutineScope(Dispatchers.Main),
    private val webBridgeEnabled: Boolean,
    private val heapIntegrationHelper: HeapIntegrationHelperInterface,
    private val useCustomScrollBehavior: Boolean = true,
) {

    /**
     * One name is used both to register the interface on the page and to configure the JavaScript
     * handler, so the two stay in step.
     */
    private val javascriptInterfaceClassName: String = "CustomBlockJavascriptInterface"

    private val javascriptHandler = CustomBlockJavascriptHandler(
        blockId = blockId,
        gson = gson,
        interfaceName = javascriptInterfaceClassName,
        logger = logger
    )

    /**
     * The handlers receive the value of listener at construction; later assignments to this item's
     * listener property do not reach them, which is why attach also passes the listener to this
     * handler.
     */
    private val customBlockActionHandler = CustomBlockActionHandler(
        webView = webView,
        blockId = blockId,
        webBridgeReady = webBridgeReady,
        variables = variables,
        listener = listener,
        uiScope = uiScope,
        gson = gson,
        javascriptHandler = javascriptHandler,
        logger = logger,
        userRepository = userRepository,
        newCustomerAccountHelper = newCustomerAccountHelper
    )

    private val customBlockWebChromeClient = CustomBlockWebChromeClient(
        listener = listener,
        actionHandler = customBlockActionHandler
    )

    // Create a new CustomBlockWebViewClient
    private val customBlockWebViewClient = CustomBlockWebViewClient(
        context = webView.context,
        blockId = blockId,
        url = url,
        webBridgeReady = webBridgeReady,
        customBlockActionHandler = customBlockActionHandler,
        storeDomains = storeDomains,
        logger = logger,
        useCustomScrollBehavior = useCustomScrollBehavior
    )

    /**
     * This interface is exposed to the page only when setupCustomBlockJavascriptInterface's
     * condition holds.
     */
    private val customBlockJavascriptInterface = CustomBlockJavascriptInterface(
        blockId = blockId,
        javascriptHandler = javascriptHandler,
        actionHandler = customBlockActionHandler,
        uiScope = uiScope,
        logger = logger
    )

    /**
     * The state check stops repeat binds from reloading: right after load the state is LoadingUrl,
     * so a second bind skips load, while Initial or LoadSuccess triggers a fresh load.
     */
    fun bind(listener: CustomBlockListeners?) {
        this.listener = listener
        val state = customBlockActionHandler.state.value
        if (state == CustomBlockWebViewState.Initial ||
            state == CustomBlockWebViewState.LoadSuccess
        ) {
            load()
        } // are we sure we need to load? Or should we wait for the user to click or focus.
        // The sync is forced on every bind, whether or not a load was started.
        customBlockActionHandler.syncListener(force = true)
    }

    fun attach(customBlockWebViewListener: CustomBlockListeners) {
        listener = customBlockWebViewListener
        customBlockActionHandler.attach(customBlockWebViewListener)
    }

    /**
     * Detaching only when the given listener equals the current one means a late detach from an
     * earlier owner leaves a newer listener attached.
     */
    fun detach(customBlockWebViewListener: CustomBlockListeners) {
        if (listener == customBlockWebViewListener) {
            listener = null
            customBlockActionHandler.detach()
        }
    }

    private fun load() {
        // The WebView's id and settings, both clients and the JavaScript interface are all set
        // before loadUrl, so the page load uses them.
        webView.id = WEB_VIEW_ID
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.isHorizontalScrollBarEnabled = false
        webView.isVerticalScrollBarEnabled = false
        webView.webViewClient = customBlockWebViewClient
        webView.webChromeClient = customBlockWebChromeClient
        webView.settings.setSupportMultipleWindows(true)
        webView.settings.allowFileAccess = false
        webView.settings.allowContentAccess = false

        setupCustomBlockJavascriptInterface()
        logger.logDebug(LogHelper.getTAG(this@CustomBlockWebViewItem), "load $url")

        val headers = mutableMapOf<String, String>()
        // For example, a default locale language of "en" sends the header lang=EN.
        val appLanguage: String = Locale.getDefault().language
        headers["lang"] = appLanguage.uppercase()
        heapIntegrationHelper.registerWebViewPreUrlLoad(webView, url)
        webView.loadUrl(url, headers)
        // The state is set after loadUrl is requested, which is what makes a later bind skip
        // reloading.
        customBlockActionHandler.updateState(CustomBlockWebViewState.LoadingUrl)
    }

    // If webBridge is enabled, the JavascriptInterface is used to communicate with the webView.
    // When Declarative Web Bridge is disabled, we don't want to allow the webview to send message to the app.
    private fun setupCustomBlockJavascriptInterface() {
        // The interface is added unless the bridge is ready and disabled: webBridgeReady=false
        // always registers it, and webBridgeReady=true registers it only when webBridgeEnabled is
        // true.
        if (!webBridgeReady || webBridgeEnabled) {
            webView.addJavascriptInterface(
                customBlockJavascriptInterface,
                javascriptInterfaceClassName
            )
        }
    }

    fun clear() {
        customBlockActionHandler.clear()
    }

    companion object {
        /**
         * load assigns this same id to every item's WebView.
         */
        const val WEB_VIEW_ID = 512
    }
}

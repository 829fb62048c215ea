/*
 * Receives actions sent by a custom block's page inside a WebView, moves the block through its
 * load states and forwards the remaining actions to an attachable listener. Each action first
 * passes through the lifecycle branch of processAction, which injects the load script, moves the
 * state from Initial through LoadingVariables to LoadSuccess and starts a coroutine that pushes
 * variable changes into the page. The same action is then dispatched to the listener, if one is
 * attached, often inside uiScope coroutines. Requests that carry a messageId are answered by
 * running a respond script, built by the javascript handler, in the same WebView. syncListener
 * reports the loading flag and the size multiplier to the listener only when they differ from what
 * it last reported.
 */
package co.belvirex.commonui.helpers

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.view.HapticFeedbackConstants
import android.webkit.WebView
import co.belvirex.commonandroid.helpers.PermissionCheckerWrapper
import co.belvirex.commonandroid.sealeds.Permission
import co.belvirex.commondomain.commerce.CustomerSession
import co.belvirex.commondomain.customblock.CustomBlockAction
import co.belvirex.commondomain.customblock.ToastOpenType
import co.belvirex.commondomain.enums.CustomBlockWebViewState
import co.belvirex.commondomain.enums.ToastType
import co.belvirex.commondomain.exceptions.ActionException
import co.belvirex.commondomain.interfaces.NewCustomerAccountHelperInterface
import co.belvirex.commondomain.interfaces.UserRepositoryInterface
import co.belvirex.commondomain.utils.LogHelper
import co.belvirex.commondomain.utils.LogHelper.TAG
import co.belvirex.commonui.listeners.CustomBlockListeners
import co.belvirex.utilities.LogHelperInterface
import co.belvirex.utilities.extensions.kotlin.orFalse
import com.google.gson.Gson
import com.google.gson.JsonObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Holds the state for one block, identified by blockId. The listener is mutable so that attach and
 * detach can swap it while the page keeps running, and webBridgeReady decides whether a
 * WebBridgeReady action starts loading at all.
 */
class CustomBlockActionHandler(
    private val webView: WebView,
    private val blockId: String,
    private val webBridgeReady: Boolean,
    private val variables: StateFlow<Map<String, Any?>>?,
    private var listener: CustomBlockListeners?,
    private val uiScope: CoroutineScope,
    private val gson: Gson,
    private val javascriptHandler: CustomBlockJavascriptHandler,
    private val logger: LogHelperInterface = LogHelper,
    private val userRepository: UserRepositoryInterface,
    private val newCustomerAccountHelper: NewCustomerAccountHelperInterface
) {

    // region - State

    private val loading: Boolean
        get() = state.value == CustomBlockWebViewState.Initial

    /**
     * Starts as Initial. The loading getter is true only in Initial, so once executeLoadScript
     * moves the state to LoadingVariables the block already counts as not loading.
     */
    private val _state = MutableStateFlow<CustomBlockWebViewState>(CustomBlockWebViewState.Initial)
    val state = _state.asStateFlow()

    /**
     * Holds the messageIds of OpenAuthenticationFlow requests that still await an answer. Both the
     * add and the answer-and-clear steps lock on this list.
     */
    private val pendingAuthMessageIds: MutableList<String> = mutableListOf()

    // endregion - State

    // region - Sync Fields

    private var syncLoading: Boolean? = null
    /**
     * Together with syncLoading, this records the last value passed to the listener. Null means
     * nothing has been sent yet, so the next syncListener call sends the current value.
     */
    private var syncMultiplier: Float? = null

    // endregion - Sync Fields

    // region - Private Fields

    private var job: Job? = null

    /**
     * Holds the last accepted value from ViewUpdated. It stays null until the first such action,
     * and syncListener reports nothing for it while it is null.
     */
    private var multiplier: Float? = null
    /**
     * Holds the variables last sent to the page and serves as the baseline for per-key change
     * notifications. It is first set from a snapshot taken at construction, then replaced by
     * executeLoadScript and by onVariableMapChange.
     */
    private var webViewVariables: Map<String, Any?> = variables?.value ?: emptyMap()

    private val activity: Activity?
        get() {
            val context = webView.context
            // When the WebView's context is not itself an Activity, this yields null, and the
            // notification permission and settings actions then do nothing.
            return if (context is Activity) context else null
        }

    // endregion - Private Fields

    // region - Public

    fun processAction(action: CustomBlockAction) {
        // Lifecycle actions are handled here whether or not a listener is attached, so loading and
        // variable syncing still advance while detached.
        when (action) {
            is CustomBlockAction.WebBridgeReady -> doWebBridgeReady()
            is CustomBlockAction.ViewRendered -> doViewRendered()
            is CustomBlockAction.ViewUpdated -> doViewUpdated(action.multiplier)
            else -> Unit
        }
        
        // Every other action reaches the listener only while one is attached; without one it is
        // dropped, apart from the haptic check below. The lifecycle cases are repeated as Unit
        // because the first when already handled them.
        listener?.let {
            when (action) {
                is CustomBlockAction.ProductOpen -> doProductOpen(listener = it, action = action)
                is CustomBlockAction.CartAdd -> doCartAdd(listener = it, action = action)
                is CustomBlockAction.CartRemove -> doCartRemove(listener = it, action = action)
                is CustomBlockAction.CollectionOpen -> {
                    // The id wins when both are set. Either branch returns from processAction
                    // itself, so the closing haptic check is not reached for them.
                    action.collectionId?.let { collectionId ->
                        it.customBlockActionListener.onCollectionIdOpen(blockId, collectionId)
                        return
                    }
                    action.collectionHandle?.let { collectionHandle ->
                        it.customBlockActionListener.onCollectionHandleOpen(blockId, collectionHandle)
                        return
                    }
                }
                is CustomBlockAction.ToastOpen -> doToast(listener = it, action = action)
                is CustomBlockAction.ApplyDiscount -> it.customBlockActionListener.onApplyDiscount(
                    blockId = blockId,
                    discountCode = action.discountCode!!
                )
                is CustomBlockAction.RemoveDiscounts -> it.customBlockActionListener.onRemoveDiscounts(blockId)
                is CustomBlockAction.CustomerIdentity -> doCustomerIdentity(action = action)
                is CustomBlockAction.OpenScreen -> doOpenScreen(action = action)
                is CustomBlockAction.ScrollToTop -> it.customBlockActionListener.onScrollToTop()
                is CustomBlockAction.ScrollToBottom -> it.customBlockActionListener.onScrollToBottom()
                is CustomBlockAction.CartNote -> doCartNoteUpdate(listener = it, note = action.note)
                is CustomBlockAction.CartAttributes -> doCartAttributesUpdate(listener = it, action = action)
                is CustomBlockAction.VaultInteraction -> doOnVaultInteraction(listener = it, action = action)
                is CustomBlockAction.WishlistCreate -> doOnWishlistCreate(listener = it, action = action)
                is CustomBlockAction.WishlistItemAdd -> doOnWishlistItemAdd(listener = it, action = action)
                is CustomBlockAction.WishlistItemRemove -> doOnWishlistItemRemove(listener = it, action = action)
                is CustomBlockAction.WishlistsGet -> doOnWishlistsGet(listener = it, action = action)
                is CustomBlockAction.OpenAuthenticationFlow -> doOnOpenAuthenticationFlow(listener = it, action = action)
                is CustomBlockAction.AnalyticsTrack -> doOnAnalyticsTrack(listener = it, action = action)
                is CustomBlockAction.LoginMultipass -> doLoginMultipass(listener = it, action = action)
                is CustomBlockAction.Logout -> doLogout(listener = it, action = action)
                is CustomBlockAction.LoginStorefront -> doLoginStorefront(listener = it, action = action)
                is CustomBlockAction.CustomerRefresh -> doCustomerRefresh(listener = it, action = action)
                is CustomBlockAction.WebBridgeReady,
                is CustomBlockAction.ViewRendered,
                is CustomBlockAction.ViewUpdated -> Unit
                is CustomBlockAction.TriggerHaptic -> provideHapticFeedback()
                is CustomBlockAction.Share -> doShare(listener = it, action = action)
                is CustomBlockAction.CustomerSessionSet -> doSetCustomerSession(listener = it, action = action)
                is CustomBlockAction.GetCustomerSession -> doOnSessionGet(listener = it, action = action)
                is CustomBlockAction.NotificationsPermissions -> openNotificationsPermissions()
                is CustomBlockAction.SetCartItemsCount -> doOnSetCartItemsCount(listener = it, action = action)
            }
        }
        // Runs after dispatch for any action whose hapticFeedback is true, with or without a
        // listener.
        if (action.hapticFeedback == true) provideHapticFeedback()
    }

    /**
     * Passing force clears the last synced values, so the new listener always receives the current
     * loading flag and any known multiplier, even if an earlier listener already got them.
     */
    fun attach(customBlockWebViewListener: CustomBlockListeners) {
        listener = customBlockWebViewListener
        syncListener(true)
    }

    /**
     * Does nothing when no listener or no title listener is attached.
     */
    fun onTitleChange(title: String) {
        listener?.let { listener ->
            listener.titleListener?.let { titleListener ->
                titleListener.onSetTitle(title = title)
            }
        }
    }

    /**
     * Passes the WebView's own context along with the converted destination. Without a listener,
     * nothing happens.
     */
    fun doOpenScreen(action: CustomBlockAction.OpenScreen) {
        listener?.customBlockActionListener?.onOpenScreen(webView.context, action.gsonDestination.toDestination())
    }

    // endregion - Public

    // region - Private

    private fun doWebBridgeReady() {
        // When the handler is built with webBridgeReady false, this action changes nothing.
        // Otherwise the steps run in order: the load script sets LoadingVariables, the state is
        // immediately set to LoadSuccess, the variable collector starts, and the listener is
        // synced, now seeing loading as false.
        if (webBridgeReady) {
            executeLoadScript()
            updateState(state = CustomBlockWebViewState.LoadSuccess)
            startVariableUpdater()
            syncListener()
        }
    }

    private fun doViewRendered() {
        // Completes a load only while the state is LoadingVariables. In any other state it just
        // re-syncs the listener.
        if (state.value == CustomBlockWebViewState.LoadingVariables) {
            updateState(state = CustomBlockWebViewState.LoadSuccess)
            startVariableUpdater()
        }
        syncListener()
    }

    private fun doViewUpdated(actionMultiplier: Float?) {
        // A missing multiplier becomes positive infinity and is accepted. A value of 0 or -1.5
        // throws out of processAction before the listener dispatch and the haptic check, and
        // leaves the stored multiplier unchanged. NaN passes the check, because NaN <= 0 is false,
        // and is stored.
        val multiplier = actionMultiplier ?: Float.POSITIVE_INFINITY
        if (multiplier <= 0) {
            throw Exception("invalid multiplier $multiplier")
        }
        this.multiplier = multiplier
        syncListener()
    }

    private fun doProductOpen(listener: CustomBlockListeners, action: CustomBlockAction.ProductOpen) {
        // shouldPushMain is true unless isRelatedProduct is true; a null flag counts as false. A
        // missing productId throws NullPointerException out of processAction.
        listener.customBlockActionListener.onProductOpen(
            blockId = blockId,
            productId = action.productId!!,
            variantId = action.variantId,
            shouldPushMain = !action.isRelatedProduct.orFalse()
        )
    }

    private fun doCartAdd(listener: CustomBlockListeners, action: CustomBlockAction.CartAdd) {
        // Each line item is converted before the call. Missing lineItems throw here, and the same
        // holds for doCartRemove.
        listener.customBlockActionListener.onAddCartItems(blockId, action.lineItems!!.map { it.toCustomBlockCartItem() })
    }

    private fun doCartRemove(listener: CustomBlockListeners, action: CustomBlockAction.CartRemove) {
        listener.customBlockActionListener.onRemoveCartItems(blockId, action.lineItems!!.map { it.toCustomBlockCartItem() })
    }

    private fun doToast(listener: CustomBlockListeners, action: CustomBlockAction.ToastOpen) {
        listener.customBlockActionListener.onToast(
            blockId,
            action.message!!,
            when (action.type!!) {
                ToastOpenType.SUCCESS -> ToastType.SUCCESS
                ToastOpenType.WARNING -> ToastType.WARNING
                ToastOpenType.ERROR -> ToastType.ERROR
            }
        )
    }

    private fun doCartNoteUpdate(listener: CustomBlockListeners, note: String?) {
        // A null note starts no coroutine and reaches no listener.
        note?.let {
            uiScope.launch {
                listener.cartNoteUpdate(customBlockActionHandler = this@CustomBlockActionHandler, note = it)
            }
        }
    }

    private fun doCartAttributesUpdate(listener: CustomBlockListeners, action: CustomBlockAction.CartAttributes) {
        uiScope.launch {
            // The attributes are passed on even when they are null.
            listener.cartAttributesUpdate(this@CustomBlockActionHandler, action.attributes)
        }
    }

    private fun doCustomerIdentity(action: CustomBlockAction.CustomerIdentity) {
        // Reads the listener field rather than a parameter, so this does nothing if the handler
        // has no listener at that moment.
        listener?.let { listener ->
            uiScope.launch {
                listener.customerIdentity(customBlockActionHandler = this@CustomBlockActionHandler, action = action)
            }
        }
    }

    private fun doOnVaultInteraction(listener: CustomBlockListeners, action: CustomBlockAction.VaultInteraction) {
        uiScope.launch {
            listener.vaultInteraction(action = action, customBlockActionHandler = this@CustomBlockActionHandler)
        }
    }

    private fun doOnWishlistsGet(listener: CustomBlockListeners, action: CustomBlockAction.WishlistsGet) {
        uiScope.launch {
            // Without a messageId, safeAction returns before the listener is called, so the
            // request is not run at all. The same holds for every safeAction caller.
            safeAction(action.messageId) { listener.customBlockActionListener.onWishlistsGet() }
        }
    }

    private fun doOnWishlistCreate(listener: CustomBlockListeners, action: CustomBlockAction.WishlistCreate) {
        uiScope.launch {
            safeAction(action.messageId) { listener.customBlockActionListener.onWishlistCreate(name = action.name!!) }
        }
    }

    private fun doOnWishlistItemAdd(listener: CustomBlockListeners, action: CustomBlockAction.WishlistItemAdd) {
        uiScope.launch {
            safeAction(action.messageId) {
                listener.customBlockActionListener.onWishlistAddItem(
                    productId = action.productId!!,
                    variantId = action.variantId!!,
                    wishlistId = action.wishlistId!!
                )
            }
        }
    }

    private fun doOnWishlistItemRemove(listener: CustomBlockListeners, action: CustomBlockAction.WishlistItemRemove) {
        uiScope.launch {
            safeAction(action.messageId) {
                listener.customBlockActionListener.onWishlistRemoveItem(
                    productId = action.productId!!,
                    variantId = action.variantId!!,
                    wishlistId = action.wishlistId!!
                )
            }
        }
    }

    private fun doOnSetCartItemsCount(listener: CustomBlockListeners, action: CustomBlockAction.SetCartItemsCount) {
        listener.customBlockActionListener.setCartItemsCount(action.count)
    }

    /**
     * Runs the action only when messageId is non-null, then sends the result, serialised with
     * Gson, as a success. An ActionException sends its message as the error payload, and any other
     * exception, including a NullPointerException from a `!!` inside the action, sends a null
     * error payload. Both are logged. Because the function is inline, the lambda can call suspend
     * functions of the coroutine it runs in.
     */
    private inline fun <T> safeAction(messageId: String?, action: () -> T) {
        messageId ?: return
        return try {
            webView.evaluateJavascript(
                javascriptHandler.buildJavascriptRespondScript(messageId = messageId, gsonResponse = gson.toJson(action()), isError = false),
                { }
            )
        } catch (e: ActionException) {
            logger.logError(TAG, e.message, e)
            webView.evaluateJavascript(
                javascriptHandler.buildJavascriptRespondScript(messageId = messageId, gsonResponse = gson.toJson(e.message), isError = true),
                { }
            )
        } catch (e: Exception) {
            logger.logError(TAG, e.message, e)
            webView.evaluateJavascript(
                javascriptHandler.buildJavascriptRespondScript(messageId = messageId, gsonResponse = null, isError = true),
                { }
            )
        }
    }

    /**
     * Unlike safeAction, this needs a messageId and does not single out ActionException. Any
     * failure while building or running the script is logged and answered with a null error
     * payload.
     */
    private inline fun <T> respond(messageId: String, response: T) {
        try {
            webView.evaluateJavascript(
                javascriptHandler.buildJavascriptRespondScript(messageId, gson.toJson(response), isError = false),
                { }
            )
        } catch (e: Exception) {
            logger.logError(TAG, e.message, e)
            webView.evaluateJavascript(
                javascriptHandler.buildJavascriptRespondScript(messageId, null, isError = true),
                { }
            )
        }
    }

    private fun doOnOpenAuthenticationFlow(listener: CustomBlockListeners, action: CustomBlockAction.OpenAuthenticationFlow) {
        // The request is answered when the flow finishes, through doOnAuthenticationFlowFinished.
        action.messageId?.let { synchronized(pendingAuthMessageIds) { pendingAuthMessageIds.add(it) } }
        // The id is recorded before the coroutine starts, so it is already pending if the flow
        // finishes during openAuthenticationFlow.
        uiScope.launch {
            listener.openAuthenticationFlow(action = action, customBlockActionHandler = this@CustomBlockActionHandler)
        }
    }

    private fun doOnAnalyticsTrack(listener: CustomBlockListeners, action: CustomBlockAction.AnalyticsTrack) {
        uiScope.launch {
            safeAction(messageId = action.messageId) {
                // A missing event is sent as an empty string and missing properties as an empty
                // JsonObject. The reply carries whatever onAnalyticsTrack returns.
                listener.customBlockActionListener.onAnalyticsTrack(action.event.orEmpty(), action.properties ?: JsonObject())
            }
        }
    }

    private fun doLoginMultipass(listener: CustomBlockListeners, action: CustomBlockAction.LoginMultipass) {
        uiScope.launch {
            // A null token skips the login, but a reply is still sent with null email and id, as
            // the result safeAction sends.
            safeAction(action.messageId) {
                // The reply is a text summary of the user, not the user object. Gson turns it into
                // a JSON string, for example "user - email: null, id: null" when no user is
                // returned.
                action.multipassToken?.let { listener.customBlockActionListener.loginWithMultipass(it) }
                    .let { user -> "user - email: ${user?.email}, id: ${user?.id}" }
            }
        }
    }

    private fun doLogout(listener: CustomBlockListeners, action: CustomBlockAction.Logout) {
        uiScope.launch {
            // The handler itself is passed so the listener can answer the page through it; the
            // same pattern is used for storefront login, cart, vault and identity actions.
            listener.logout(action = action, customBlockActionHandler = this@CustomBlockActionHandler)
        }
    }

    private fun provideHapticFeedback() {
        webView.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
    }

    private fun doLoginStorefront(listener: CustomBlockListeners, action: CustomBlockAction.LoginStorefront) {
        uiScope.launch {
            listener.storeFrontLogin(action = action, customBlockActionHandler = this@CustomBlockActionHandler)
        }
    }

    private fun doCustomerRefresh(listener: CustomBlockListeners, action: CustomBlockAction.CustomerRefresh) {
        uiScope.launch {
            /**
             * If this is a new customer account then we can just create the session version from
             * local tokens.
             */
            if (newCustomerAccountHelper.shouldUseNewCustomerAccount()) {
                // On the new-customer-account path, the session is built from stored tokens, any
                // of which may be null. No reply is sent to the page on this path, even when the
                // action has a messageId.
                val tokens = userRepository.userTokens
                val customerSession = CustomerSession(
                    customerAccessToken = tokens?.newCustomerAccessToken,
                    sessionToken = tokens?.customerSessionToken,
                    storefrontToken = tokens?.storefrontSessionToken,
                )
                listener.customBlockActionListener.setCustomerSession(customerSession, null)
                return@launch
            }
            // On the other path, the stored access token and its expiry are used to log in. A
            // missing messageId is replaced by an empty string in the reply.
            val tokens = userRepository.userTokens
            val belvirexCustomer = listener.customBlockActionListener.loginWithStorefront(
                accessToken = tokens?.customerAccessToken,
            expiresAt = tokens?.customerAccessTokenExpirationString)
            // A null customer is flagged as an error with a null payload.
            webView.evaluateJavascript(
                javascriptHandler.buildJavascriptRespondScript(
                    messageId = action.messageId.orEmpty(),
                    gsonResponse = gson.toJson(belvirexCustomer),
                    isError = (belvirexCustomer == null)
                )
            ) {
                // Optional handling of success / fail
            }
        }
    }

    private fun doSetCustomerSession(listener: CustomBlockListeners, action: CustomBlockAction.CustomerSessionSet) {
        uiScope.launch {
            // Only the session from the action is set; the customer account is always passed as
            // null here.
            listener.customBlockActionListener.setCustomerSession(
                action.customerSession,
                customerAccount = null,
            )
        }
    }

    private fun doOnSessionGet(listener: CustomBlockListeners, action: CustomBlockAction.GetCustomerSession) {
        uiScope.launch {
            // No result callback is passed, so the outcome of the script is not checked.
            webView.evaluateJavascript(
                javascriptHandler.buildJavascriptRespondScript(
                    messageId = action.messageId.orEmpty(),
                    // Converted session or null if there's no account
                    gsonResponse = (listener.customBlockActionListener.getCustomerSession()?.let {
                        // Missing tokens become empty strings. Without a session the payload is
                        // null and it is still not marked as an error.
                        CustomerSessionDto(
                            it.customerAccessToken.orEmpty(),
                            it.sessionToken.orEmpty(),
                            it.storefrontToken.orEmpty()
                        )
                    }).let { gson.toJson(it) },
                    isError = false
                ),
                null
            )
        }
    }

    private fun doShare(listener: CustomBlockListeners, action: CustomBlockAction.Share) {
        uiScope.launch {
            listener.share(action = action)
        }
    }

    private fun openNotificationsPermissions() {
        activity?.let {
            val permission = Permission.notificationsPermission
            // When no notifications permission is defined, the app's notification settings open
            // directly.
            if(permission != null) {
                val permissionWrapper = PermissionCheckerWrapper(it)
                val isPermissionGranted = permissionWrapper.isPermissionAllowed(permission)
                val isPermissionPermanentlyDenied = permissionWrapper.isPermanentlyDenied(permission)
                val isRationaleNeeded = permissionWrapper.shouldAskRationale(permission)
                // If the permission is granted, permanently denied or needs a rationale, the
                // settings screen opens. Only in the remaining case does the system permission
                // dialog appear, with request code 0.
                if (isPermissionGranted || isPermissionPermanentlyDenied || isRationaleNeeded) {
                    openNotificationSettings()
                } else {
                    it.requestPermissions(arrayOf(permission.type), 0)
                }
            }else{
                openNotificationSettings()
            }
        }
    }

    private fun openNotificationSettings() {
        activity?.let {
            val intent = Intent()
            // Both branches use the same settings action. From Android O onward the package is
            // given through the platform extra, and before that through the "app_package" and
            // "app_uid" extras.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, it.packageName)
            } else {
                intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                intent.putExtra("app_package", it.packageName)
                intent.putExtra("app_uid", it.applicationInfo?.uid)
            }
            it.startActivity(intent)
        }
    }

    fun clear() {
        // Cancels the variable collector if one is running. With no job, it only resets the field.
        job?.cancel()
        job = null
    }

    // endregion - Private

    // region - Package

    internal fun onVariableMapChange(webView: WebView, variableMap: Map<String, Any?>) {
        // A per-key notification is sent only for keys whose value differs from the last sent map.
        // For example, with a previous map {a=1} and a new map {a=1, b=2}, only b is notified. A
        // key removed from the new map gets no per-key notification.
        variableMap.entries.forEach {
            if (webViewVariables[it.key] != it.value) {
                webView.evaluateJavascript(
                    javascriptHandler.buildJavascriptNotifyScript(it)
                ) { result ->
                    if (result == null) logger.logError(TAG, "$blockId evaluateJavascript notify failed")
                }
            }
        }

        // The whole map is always sent after the per-key notifications, so removed keys reach the
        // page through this call.
        webView.evaluateJavascript(
            javascriptHandler.buildJavascriptNotifyScript(variableMap)
        ) { result ->
            if (result == null) logger.logError(TAG, "$blockId evaluateJavascript notify failed")
        }

        // A copy is stored, so the next comparison uses the values as they were sent.
        webViewVariables = variableMap.toMap()
    }

    // Answers every pending authentication flow request with the result, then forgets them
    internal fun doOnAuthenticationFlowFinished(result: Boolean) {
        // Each handler keeps its own pending requests and answers them through its own WebView.
        synchronized(pendingAuthMessageIds) {
            pendingAuthMessageIds.forEach { messageId -> respond(messageId, result) }
            // Clearing after answering means a later finish does not answer the same requests a
            // second time.
            pendingAuthMessageIds.clear()
        }
    }

    /**
     * Example: in Initial with nothing synced, the listener receives loading true. After
     * LoadSuccess it receives false once, and further calls send nothing until a value changes or
     * force is passed. The multiplier is reported only after the first accepted ViewUpdated.
     */
    fun syncListener(force: Boolean = false) {
        if (force) {
            syncLoading = null
            syncMultiplier = null
        }

        if (syncLoading != loading) {
            syncLoading = loading
            listener?.customBlockActionListener?.onLoading(blockId = blockId, isLoading = loading)
        }
        multiplier?.let {
            if (syncMultiplier != it) {
                syncMultiplier = it
                listener?.customBlockActionListener?.onMultiplier(blockId = blockId, multiplier = it)
            }
        }
    }

    fun executeLoadScript() {
        // Takes a snapshot of the current variables. LoadingVariables is set before the script
        // runs, so ViewRendered can later move the state to LoadSuccess. The baseline is reset so
        // that later diffs compare against exactly what was loaded.
        val currentVariables = variables?.value ?: emptyMap()
        updateState(CustomBlockWebViewState.LoadingVariables)
        webViewVariables = currentVariables
        webView.evaluateJavascript(
            javascriptHandler.buildJavascriptLoadScript(currentVariables)
        ) { result ->
            logger.logDebug(TAG, "$blockId evaluateJavascript result $result")
        }
    }

    fun updateState(state: CustomBlockWebViewState) {
        // The lambda ignores the old value, so this simply replaces the state.
        _state.update { state }
    }

    private fun startVariableUpdater() {
        // Cancelling first leaves at most one collector per handler. Because a StateFlow emits its
        // current value on collection, the first map is handled at once: unchanged keys are
        // skipped, and the full map is still sent.
        clear()
        job = uiScope.launch {
            // With no variables flow, the coroutine ends immediately and no updates are pushed.
            if (variables == null) return@launch
            variables.collect { variableMap -> onVariableMapChange(webView, variableMap) }
        }
    }

    fun detach() {
        // Only drops the listener. The variable collector keeps running until clear() is called.
        this.listener = null
    }

    // endregion - Package
}

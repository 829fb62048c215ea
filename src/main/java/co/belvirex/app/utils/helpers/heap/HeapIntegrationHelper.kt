/*
 * Enables Heap analytics only when the analytics manager reports it enabled, copies the first
 * enabled Heap integration from settings into preferences, and attaches Heap to web views before
 * they load a page. init must run first: getInstance and registerWebViewPreUrlLoad both depend on
 * the initialized flag, which only init sets. Web view attachment reads the origins that
 * persistIntegrationEnabled stored in preferences.
 */
package co.belvirex.app.utils.helpers.heap

import co.belvirex.app.di.app.IntegrationScope
import android.webkit.WebView

import co.belvirex.app.models.settings.integrations.IntegrationHelper
import co.belvirex.app.models.settings.integrations.heap.HeapIntegration
import co.belvirex.app.utils.analytics.HeapAnalyticsManager
import co.belvirex.app.utils.helpers.PreferencesHelperInterface
import co.belvirex.commondomain.utils.LogHelper
import co.belvirex.utilities.LogHelperInterface
import co.belvirex.utilities.extensions.kotlin.orFalse
import co.belvirex.utilities.extensions.kotlin.strings.getDomain

import io.heap.autocapture.notification.NotificationAutocaptureSDK
import io.heap.core.Heap
import io.heap.core.HeapJsSettings

import javax.inject.Inject

@IntegrationScope
class HeapIntegrationHelper @Inject constructor(
    private val integrationHelper: IntegrationHelper,
    private val preferencesHelper: PreferencesHelperInterface,
    private val heapAnalyticsManager: HeapAnalyticsManager,
    private val logHelper: LogHelperInterface
) : HeapIntegrationHelperInterface {

    /**
     * Set only by init when Heap is enabled, and nothing here resets it.
     */
    private var initialized = false
    /**
     * This getter reads preferences on every access, so origins saved by a later
     * persistIntegrationEnabled call are used without rebuilding the helper.
     */
    private val origins get() = preferencesHelper.heapOrigins

    override fun getInstance(): Heap? {
        // Returns the Heap object only after a successful init. Before init, or when init found
        // Heap disabled, it returns null.
        return if (initialized) Heap else null
    }

    override fun init() {
        if (heapAnalyticsManager.enabled) {
            NotificationAutocaptureSDK.captureInitialNotifications()
            initialized = true
            logHelper.logInfo(LogHelper.getTAG(this), "heap init is complete")
        } else {
            logHelper.logInfo(LogHelper.getTAG(this), "heap is disabled")
        }
    }

    override fun persistIntegrationEnabled() {
        // The filter requires enabled, so a disabled HeapIntegration counts as no match.
        val integration = integrationHelper.getIntegrationsFromSettings()
            .firstOrNull { it is HeapIntegration && it.enabled }

        // With no match, the flag becomes false and the key and origins are written as null, which
        // overwrites values stored earlier.
        preferencesHelper.isHeapEnabled = integration?.enabled.orFalse()
        preferencesHelper.heapKey = (integration as? HeapIntegration)?.key
        preferencesHelper.heapOrigins = (integration as? HeapIntegration)?.origins
    }

    override fun registerWebViewPreUrlLoad(webView: WebView, urlToLoad: String) {
        // if heap is disabled or not initialized, do not attach
        if (!heapAnalyticsManager.enabled || getInstance() == null) {
            return
        }
        // A URL with no parsable domain is skipped without attaching. Otherwise its domain becomes
        // the secure JS host, and null origins become an empty set.
        val domain = urlToLoad.getDomain() ?: return
        Heap.attachWebView(
            webView,
            origins?.toSet().orEmpty(),
            jsSettings = HeapJsSettings(host = domain, secure = true)
        )
    }
}

package co.belvirex.app.utils.analytics

import co.belvirex.app.BelvirexBaseApplication
import co.belvirex.app.analytics.enums.AdTrackingOptIn
import co.belvirex.app.analytics.managers.BelvirexTrackerAnalyticsManager
import co.belvirex.app.analytics.managers.BloomreachAnalyticsManager
import co.belvirex.app.models.settings.integrations.IntegrationHelper
import co.belvirex.app.utils.helpers.PreferencesHelper
import io.heap.core.Heap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AnalyticsHelperStartTest {

    private val app = RuntimeEnvironment.getApplication() as BelvirexBaseApplication

    @After
    fun tearDown() {
        IntegrationHelper.load("[]")
        AnalyticsHelper.resetClients()
        Heap.stopRecording()
    }

    @Test
    fun `startIntegrations builds the enabled managers, sets each up and resolves ad consent`() {
        IntegrationHelper.load(
            """[{"name": "heap", "enabled": true, "key": "heap-env"},
               {"name": "bloomreach", "enabled": true, "apiUrl": "https://bloomreach.test", "apiKey": "k", "projectToken": "p"},
               {"name": "klaviyo", "enabled": false, "apiKey": "kl-key"}]"""
        )
        with(app.integrationComponent) {
            heapIntegrationHelper.persistIntegrationEnabled()
            heapIntegrationHelper.init()
        }
        PreferencesHelper.instance.adTrackingOptIn = AdTrackingOptIn.ASK_FOR_CONSENT

        AnalyticsHelper.newInstance().startIntegrations(app, "push-token", null)

        assertEquals(
            listOf(HeapAnalyticsManager::class, BloomreachAnalyticsManager::class, BelvirexTrackerAnalyticsManager::class),
            AnalyticsHelper.clients.map { it::class }
        )
        // Heap's setup starts recording with the configured environment.
        assertTrue(Heap.isRecording)
        assertEquals("heap-env", Heap.environmentId)
        // Without Firebase Analytics no consent is asked for, so tracking is enabled without it.
        assertEquals(AdTrackingOptIn.ENABLED_WITHOUT_CONSENT, PreferencesHelper.instance.adTrackingOptIn)
    }
}

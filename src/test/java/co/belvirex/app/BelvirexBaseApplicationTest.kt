/*
 * Checks under Robolectric that launching the application builds its component graph and starts
 * only the integrations that the loaded settings enable. The test loads a JSON settings list into
 * IntegrationHelper, runs onCreate, then inspects the SDK state and the helpers exposed by
 * integrationComponent. tearDown resets the settings afterwards.
 */
package co.belvirex.app

import co.belvirex.app.models.settings.integrations.IntegrationHelper
import com.dorsalin.sdk.Dorsalin
import com.klaviyo.analytics.Klaviyo
import io.heap.core.Heap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BelvirexBaseApplicationTest {

    private val app = RuntimeEnvironment.getApplication() as BelvirexBaseApplication

    @After
    fun tearDown() {
        // An empty list keeps one test's settings from reaching the next.
        IntegrationHelper.load("[]")
    }

    @Test
    fun `launch builds the graph and starts the integrations enabled in settings, not the disabled ones`() {
        IntegrationHelper.load(
            """[{"name": "bloomreach", "enabled": true, "apiUrl": "https://bloomreach.test", "apiKey": "br-key", "projectToken": "br-project"},
               {"name": "klaviyo", "enabled": true, "apiKey": "kl-key"},
               {"name": "heap", "enabled": false, "key": "heap-env"},
               {"name": "braze", "enabled": false, "androidApiKey": "bz-key", "endpoint": "sdk.braze.test"}]"""
        )

        // Runs after load, so the launch reads the settings above.
        app.onCreate()

        val integrations = app.integrationComponent
        assertEquals("br-project", Dorsalin.configuration!!.projectToken)
        // The header value is "Token " followed by the API key, so "br-key" gives "Token br-key".
        assertEquals("Token br-key", Dorsalin.configuration!!.authorization)
        assertEquals("kl-key", Klaviyo.apiKey)
        assertNotNull(integrations.bloomreachIntegrationHelper.getInstance())
        // An entry with enabled set to false leaves no instance, and its SDK does not start
        // recording.
        assertNull(integrations.heapIntegrationHelper.getInstance())
        assertFalse(Heap.isRecording)
        assertNull(integrations.brazeIntegrationHelper.getInstance())
        // The helpers are single within the graph, so the SDK a helper started is the one handed out.
        assertSame(integrations.bloomreachIntegrationHelper, integrations.bloomreachIntegrationHelper)
        assertSame(app.repositoryComponent.pendingDiscountsRepository, app.repositoryComponent.pendingDiscountsRepository)
    }
}

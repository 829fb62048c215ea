/*
 * Enables Braze from a settings entry whose endpoint is a MockWebServer, then checks three steps
 * in order. init creates the SDK instance, and an opened-notification event starts MainActivity
 * carrying the push URI and extras. An external id lookup by email then calls the REST export and
 * stores the id from the reply. waitFor polls the main looper because the push handling and the
 * export reply finish asynchronously.
 */
package co.belvirex.app.utils.helpers.braze

import android.net.Uri
import android.os.Looper
import androidx.core.os.bundleOf
import co.belvirex.app.BelvirexBaseApplication
import co.belvirex.app.MainActivity
import co.belvirex.app.models.settings.integrations.IntegrationHelper
import co.belvirex.app.utils.helpers.PreferencesHelper
import com.braze.BrazeInternal
import com.braze.enums.BrazePushEventType
import com.braze.models.push.BrazeNotificationPayload
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BrazeIntegrationHelperTest {

    private val app = RuntimeEnvironment.getApplication() as BelvirexBaseApplication

    /** Braze's REST export; the SDK's own calls to the same endpoint get an empty answer. */
    private val server = MockWebServer().apply {
        // Answers only the export path with users; every other request gets a 404.
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                if (request.path == "/users/export/ids") {
                    // Two user entries, and only the second has an external_id; ext-42 is the
                    // value expected to be stored.
                    MockResponse().setBody("""{"users": [{"email": "ann@shop.test"}, {"external_id": "ext-42"}]}""")
                } else {
                    MockResponse().setResponseCode(404)
                }
        }
    }

    @After
    fun tearDown() {
        server.shutdown()
        IntegrationHelper.load("[]")
    }

    @Test
    fun `init configures Braze from settings, an opened push opens MainActivity and the export changes the user`() {
        IntegrationHelper.load(
            """[{"name": "braze", "enabled": true, "androidApiKey": "bz-key", "endpoint": "${server.url("/")}", "restApiKey": "rest-key"}]"""
        )
        val helper = app.integrationComponent.brazeIntegrationHelper
        // The enabled flag is persisted before init is called.
        helper.persistIntegrationEnabled()
        helper.init()
        assertNotNull(helper.getInstance())

        BrazeInternal.publishBrazePushAction(
            app,
            BrazePushEventType.NOTIFICATION_OPENED,
            BrazeNotificationPayload(bundleOf("uri" to "belvirex://products?id=7"), bundleOf("campaign" to "spring"))
        )
        // Polls until the started intent has been recorded.
        val opened = waitFor { shadowOf(app).nextStartedActivity }
        assertEquals(MainActivity::class.java.name, opened.component!!.className)
        assertEquals(Uri.parse("belvirex://products?id=7"), opened.data)
        assertEquals("spring", opened.getStringExtra("campaign"))

        helper.getBrazeExternalIdAndPersist("ann@shop.test")
        // Reads requests until the export call, skipping any other calls the SDK makes to the same
        // server; each wait lasts up to 10 seconds.
        val export = generateSequence { server.takeRequest(10, TimeUnit.SECONDS) }.first { it.path == "/users/export/ids" }
        assertEquals("Bearer rest-key", export.getHeader("Authorization"))
        assertTrue(export.body.readUtf8().contains("\"ann@shop.test\""))
        // The id is stored only after the reply is handled, hence the poll.
        assertEquals("ext-42", waitFor { PreferencesHelper.instance.brazeCustomExternalId })
    }

    /**
     * Idles the main looper and calls read up to 200 times, 50 ms apart, about 10 seconds in all;
     * returns the first non-null value, or throws IllegalStateException when time runs out.
     */
    private fun <T : Any> waitFor(read: () -> T?): T {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            Thread.sleep(50)
        }
        error("timed out")
    }
}

/*
 * Starts the app with settings that enable several marketing SDK integrations, then checks that
 * each SDK was set up with its keys, the stored push token and the current customer. launch loads
 * the settings JSON into IntegrationHelper before calling the application's onCreate, so the
 * start-up code reads them. Later tests reach the helpers through the application's integration
 * component, or build a manager or helper by hand around a Retrofit service aimed at a
 * MockWebServer so its REST requests can be inspected. tearDown empties the settings, resets
 * analytics clients, clears the customer and token and shuts the server down, because all of these
 * outlive a single test.
 */
package co.belvirex.app.utils.helpers

import co.belvirex.app.BelvirexBaseApplication
import co.belvirex.app.models.settings.integrations.IntegrationHelper
import co.belvirex.app.utils.analytics.AnalyticsHelper
import co.belvirex.app.utils.analytics.KlaviyoAnalyticsManager
import co.belvirex.app.utils.apiservices.KlaviyoService
import co.belvirex.app.utils.helpers.klaviyo.KlaviyoIntegrationHelper
import co.belvirex.app.utils.iterable.IterableApiService
import co.belvirex.app.utils.iterable.IterableIntegrationHelper
import co.belvirex.app.utils.iterable.IterablePushNotificationHelper
import co.belvirex.app.utils.repositories.user.UserRepository
import co.belvirex.commondomain.commerce.BelvirexCustomer
import co.belvirex.commondomain.commerce.UserTokens
import co.belvirex.commondomain.utils.LogHelper
import com.android.ometriasdk.core.Ometria
import com.cordial.api.CordialApi
import com.iterable.iterableapi.IterableApi
import com.klaviyo.analytics.Klaviyo
import io.radar.sdk.Radar
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit

/**
 * Issue 10 job 4: at launch the Klaviyo, Cordial, Ometria, Radar and Iterable helpers start their SDK
 * from the settings' keys and hand the push token on.
 */
@RunWith(RobolectricTestRunner::class)
class VendorIntegrationHelpersTest {

    private val app = RuntimeEnvironment.getApplication() as BelvirexBaseApplication
    /**
     * The shared singleton, so values set here are the ones the app's helpers read.
     */
    private val preferences = PreferencesHelper.instance
    /**
     * Receives the REST calls of anything built with service(); each response must be enqueued
     * before the call it answers.
     */
    private val server = MockWebServer()
    private val customer = BelvirexCustomer("7", "a@b.co", UserTokens())

    /**
     * Every entry spells enabled as "enabled":true, which the disabled test rewrites with a plain
     * string replace, so that exact spelling matters.
     */
    private val settings = """[
        {"name":"klaviyo","enabled":true,"apiKey":"pk_1"},
        {"name":"cordial","enabled":true,"accountKey":"acc","channelKey":"app","eventsStreamUrl":"https://events.example",
         "messageHubUrl":"https://hub.example"},
        {"name":"ometria","enabled":true,"apiKey":"om-1","namespace":"shop"},
        {"name":"radar","enabled":true,"publishableKey":"prj_test_pk_1",
         "metadataMappings":[{"metadataKey":"store","propertyName":"New Store"}]},
        {"name":"iterable","enabled":true,"apiKey":"it-1"}
    ]"""

    /** The app starts with [settings], as a launch does. */
    private fun launch(settings: String) {
        IntegrationHelper.load(settings)
        // Runs the application's start-up again with the settings just loaded.
        app.onCreate()
    }

    @After
    fun tearDown() {
        IntegrationHelper.load("[]")
        AnalyticsHelper.resetClients()
        UserRepository.setBelvirexCustomer(null)
        preferences.registrationToken = null
        server.shutdown()
    }

    /**
     * Builds a Retrofit client for T whose base URL is the server's root, so request paths can be
     * compared as absolute paths.
     */
    private inline fun <reified T> service(): T =
        Retrofit.Builder().baseUrl(server.url("/")).build().create(T::class.java)

    @Test
    fun launchStartsEachSdkWithItsKeysForTheCustomerAndTheStoredPushToken() {
        preferences.registrationToken = "token-1"
        UserRepository.setBelvirexCustomer(customer)

        launch(settings)

        // Klaviyo gets the key from settings and the stored token, not a newly issued one.
        assertEquals("pk_1" to "token-1", Klaviyo.apiKey to Klaviyo.pushToken)
        val cordial = CordialApi.configuration!!
        assertEquals(listOf("acc", "app", "https://events.example", "https://hub.example"),
            listOf(cordial.accountKey, cordial.channelKey, cordial.eventsStreamUrl, cordial.messageHubUrl))
        // Cordial gets the stored token and uses the customer's email as its contact key.
        assertEquals("token-1" to "a@b.co", CordialApi.getInstance().let { it.pushToken to it.contactPrimaryKey })
        assertEquals("om-1" to "token-1", Ometria.instance().let { it.apiKey to it.pushToken })
        // Radar takes the customer's id, 7, not the email.
        assertEquals("prj_test_pk_1" to "7", Radar.getPublishableKey() to Radar.getUserId())
        assertEquals("it-1" to "a@b.co", IterableApi.getInstance().let { it.apiKey to it.email })

        // A new token reaches Klaviyo through the analytics managers; a favourite store becomes Radar metadata.
        AnalyticsHelper.newInstance().setNewPushToken("token-2")
        assertEquals("token-2", Klaviyo.pushToken)
        // The location name is written under the metadata key store, which the settings map from
        // New Store in metadataMappings.
        AnalyticsHelper.newInstance().logFavoritedLocation("Main Street", null)
        assertEquals("Main Street", Radar.getMetadata()?.getString("store"))
    }

    @Test
    fun disabledIntegrationsAreNotStartedAndCordialTakesNoTokenBeforeItStarts() {
        // All five entries now have enabled set to false.
        launch(settings.replace("\"enabled\":true", "\"enabled\":false"))
        val integrations = app.integrationComponent

        // A disabled integration leaves no SDK instance.
        assertNull(integrations.klaviyoIntegrationHelper.getInstance())
        integrations.cordialIntegrationHelper.setPushToken("early")
        // A token set before Cordial has started is not passed on to its SDK.
        assertTrue(CordialApi.getInstance().pushToken != "early")
    }

    @Test
    fun klaviyoLogoutForgetsTheProfileAndTheStoredTokenIsHandedOnAgain() {
        preferences.registrationToken = "token-1"
        launch(settings)
        val klaviyo = app.integrationComponent.klaviyoIntegrationHelper

        // Logout clears the SDK's token; setPushToken with no argument reads the stored
        // registration token back into it.
        klaviyo.logout()
        assertNull(Klaviyo.pushToken)
        klaviyo.setPushToken()
        assertEquals("token-1", Klaviyo.pushToken)
    }

    @Test
    fun klaviyoBackInStockAsksTheRestApiForTheLoggedInCustomerOnly() {
        launch(settings)
        // Only one 202 is queued, and the requestCount check at the end confirms that only one
        // request was made.
        server.enqueue(MockResponse().setResponseCode(202))
        // The graph's helper; the REST service is pointed at the test's server.
        val helper = app.integrationComponent.klaviyoIntegrationHelper as KlaviyoIntegrationHelper
        // Built by hand around the graph's helper so that only the REST service points at the
        // local server.
        val manager = KlaviyoAnalyticsManager(BuildConfigUtil(app), helper, preferences, UserRepository, service<KlaviyoService>())

        // No customer is set yet, so this call sends nothing.
        manager.subscribeToBackInStock("gid://shopify/ProductVariant/41")
        UserRepository.setBelvirexCustomer(customer)
        manager.subscribeToBackInStock("gid://shopify/ProductVariant/42")

        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("/api/back-in-stock-subscriptions/", request.path)
        val body = request.body.readUtf8()
        // The body carries the customer's email and the numeric variant id 42 inside a catalog
        // reference; variant 41 never produces a request.
        assertTrue(body, body.contains("\"email\":\"a@b.co\"") && body.contains("\$shopify:::\$default:::42"))
        assertEquals(1, server.requestCount)
    }

    @Test
    fun iterableRegistersANewPushTokenForTheCustomerThroughItsRestApi() {
        UserRepository.setBelvirexCustomer(customer)
        launch(settings)
        server.enqueue(MockResponse().setBody("{}"))
        // Parent job for the helper's scope, so the test can wait for every coroutine the helper
        // starts.
        val job = Job()
        val helper = IterableIntegrationHelper(IntegrationHelper, preferences, CoroutineScope(job), app,
            service<IterableApiService>(), UserRepository, LogHelper)
        // Cleared first, so the true read at the end shows that the registration set it.
        preferences.hasIterableDeviceToken = false

        IterablePushNotificationHelper(helper, app, preferences).handleNewIterableDeviceToken("token-4")
        // Blocks until every child started under the job has finished, so the request has been
        // sent and the flag stored.
        runBlocking { job.children.toList().joinAll() }

        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("/api/users/registerDeviceToken", request.path)
        val body = request.body.readUtf8()
        assertTrue(body, body.contains("\"token\":\"token-4\"") && body.contains("\"email\":\"a@b.co\""))
        assertTrue(preferences.hasIterableDeviceToken)
    }
}

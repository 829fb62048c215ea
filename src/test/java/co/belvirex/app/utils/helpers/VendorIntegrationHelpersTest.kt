package co.belvirex.app.utils.helpers

import co.belvirex.app.analytics.managers.OmetriaAnalyticsManager
import co.belvirex.app.models.settings.integrations.IntegrationHelper
import co.belvirex.app.utils.analytics.AnalyticsInterface
import co.belvirex.app.utils.analytics.CordialAnalyticsManager
import co.belvirex.app.utils.analytics.KlaviyoAnalyticsManager
import co.belvirex.app.utils.analytics.RadarAnalyticsManager
import co.belvirex.app.utils.apiservices.KlaviyoService
import co.belvirex.app.utils.helpers.cordial.CordialIntegrationHelper
import co.belvirex.app.utils.helpers.klaviyo.KlaviyoIntegrationHelper
import co.belvirex.app.utils.helpers.ometria.OmetriaIntegrationHelper
import co.belvirex.app.utils.helpers.radar.RadarIntegrationHelper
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
import java.lang.reflect.Proxy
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

/** Issue 10 job 4: each helper starts its SDK from the settings' keys and hands the push token on. */
@RunWith(RobolectricTestRunner::class)
class VendorIntegrationHelpersTest {

    private val application = RuntimeEnvironment.getApplication()
    private val preferences = PreferencesHelper(application)
    private val analytics = Proxy.newProxyInstance(
        AnalyticsInterface::class.java.classLoader, arrayOf(AnalyticsInterface::class.java)
    ) { _, _, _ -> null } as AnalyticsInterface
    private val server = MockWebServer()

    @After
    fun tearDown() {
        IntegrationHelper.load("[]")
        UserRepository.setBelvirexCustomer(null)
        server.shutdown()
    }

    private fun klaviyoHelper() =
        KlaviyoIntegrationHelper(analytics, application, BuildConfigUtil(application), application, IntegrationHelper, preferences)

    private inline fun <reified T> service(): T =
        Retrofit.Builder().baseUrl(server.url("/")).build().create(T::class.java)

    @Test
    fun klaviyoStartsWithItsKeyAndTheStoredTokenAndGetsItBackAfterLogout() {
        IntegrationHelper.load("""[{"name":"klaviyo","enabled":true,"apiKey":"pk_1"}]""")
        preferences.registrationToken = "token-1"
        val helper = klaviyoHelper()

        helper.persistIntegrationEnabled()
        helper.init()
        assertEquals("pk_1", Klaviyo.apiKey)
        assertEquals("token-1", Klaviyo.pushToken)

        helper.logout()
        assertNull(Klaviyo.pushToken)
        helper.setPushToken()
        assertEquals("token-1", Klaviyo.pushToken)
    }

    @Test
    fun aDisabledKlaviyoIsNotStarted() {
        IntegrationHelper.load("""[{"name":"klaviyo","enabled":false,"apiKey":"pk_off"}]""")
        val helper = klaviyoHelper()

        helper.persistIntegrationEnabled()
        helper.init()

        assertNull(helper.getInstance())
        assertTrue(Klaviyo.apiKey != "pk_off")
    }

    @Test
    fun klaviyoBackInStockAsksTheRestApiForTheLoggedInCustomer() {
        IntegrationHelper.load("""[{"name":"klaviyo","enabled":true,"apiKey":"pk_1"}]""")
        server.enqueue(MockResponse().setResponseCode(202))
        val helper = klaviyoHelper().apply { persistIntegrationEnabled(); init() }
        val manager = KlaviyoAnalyticsManager(BuildConfigUtil(application), helper, preferences, UserRepository, service<KlaviyoService>())

        // No customer: nobody to tell, nothing is sent.
        manager.subscribeToBackInStock("gid://shopify/ProductVariant/41")
        UserRepository.setBelvirexCustomer(BelvirexCustomer("7", "a@b.co", UserTokens()))
        manager.subscribeToBackInStock("gid://shopify/ProductVariant/42")

        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("/api/back-in-stock-subscriptions/", request.path)
        val body = request.body.readUtf8()
        assertTrue(body, body.contains("\"email\":\"a@b.co\"") && body.contains("\$shopify:::\$default:::42"))
        assertEquals(1, server.requestCount)
    }

    @Test
    fun cordialStartsWithItsKeysAndTakesTheTokenOnlyOnceStarted() {
        val cordialManager = CordialAnalyticsManager({ CordialApi.getInstance() }, emptyMap(), preferences)
        val helper = CordialIntegrationHelper(application, IntegrationHelper, preferences, UserRepository, analytics, cordialManager)
        IntegrationHelper.load(
            """[{"name":"cordial","enabled":true,"accountKey":"acc","channelKey":"app",
               "eventsStreamUrl":"https://events.example","messageHubUrl":"https://hub.example"}]"""
        )
        preferences.registrationToken = null

        helper.setPushToken("early")
        assertNull(CordialApi.getInstance().pushToken)

        helper.persistIntegrationEnabled()
        helper.init()
        helper.setPushToken("token-2")

        val configuration = CordialApi.configuration!!
        assertEquals(listOf("acc", "app", "https://events.example", "https://hub.example"),
            listOf(configuration.accountKey, configuration.channelKey, configuration.eventsStreamUrl, configuration.messageHubUrl))
        assertEquals("token-2", CordialApi.getInstance().pushToken)
    }

    @Test
    fun ometriaStartsWithItsKeyAndTheStoredToken() {
        IntegrationHelper.load("""[{"name":"ometria","enabled":true,"apiKey":"om-1","namespace":"shop"}]""")
        preferences.registrationToken = "token-3"
        val helper = OmetriaIntegrationHelper(application, IntegrationHelper, preferences, OmetriaAnalyticsManager({ Ometria.instance() }, "shop"))

        helper.persistIntegrationEnabled()
        helper.init()

        assertEquals("om-1", Ometria.instance().apiKey)
        assertEquals("token-3", Ometria.instance().pushToken)
    }

    @Test
    fun radarStartsWithItsKeyForAnAnonymousUserAndKeepsMappedPropertiesAsMetadata() {
        IntegrationHelper.load(
            """[{"name":"radar","enabled":true,"publishableKey":"prj_test_pk_1",
               "metadataMappings":[{"metadataKey":"store","propertyName":"Store Name"}]}]"""
        )
        val manager = RadarAnalyticsManager({ Radar }, preferences, analytics, UserRepository)
        val helper = RadarIntegrationHelper(application, IntegrationHelper, preferences, analytics, UserRepository, manager, LogHelper)

        helper.persistIntegrationEnabled()
        helper.init()
        assertEquals("prj_test_pk_1", Radar.getPublishableKey())
        assertEquals(preferences.radarAnonymousId, Radar.getUserId())

        manager.favoritedLocation(mapOf("Store Name" to "Main Street", "Other" to "x"))
        assertEquals("Main Street", Radar.getMetadata()?.getString("store"))
    }

    @Test
    fun iterableStartsForTheCustomerAndRegistersANewPushToken() {
        IntegrationHelper.load("""[{"name":"iterable","enabled":true,"apiKey":"it-1"}]""")
        UserRepository.setBelvirexCustomer(BelvirexCustomer("7", "a@b.co", UserTokens()))
        server.enqueue(MockResponse().setBody("{}"))
        val job = Job()
        val helper = IterableIntegrationHelper(IntegrationHelper, preferences, CoroutineScope(job), application,
            service<IterableApiService>(), UserRepository, LogHelper)
        preferences.hasIterableDeviceToken = false

        helper.persistIntegrationEnabled()
        helper.init()
        IterablePushNotificationHelper(helper, application, preferences).handleNewIterableDeviceToken("token-4")
        runBlocking { job.children.toList().joinAll() }

        assertEquals("it-1", IterableApi.getInstance().apiKey)
        assertEquals("a@b.co", IterableApi.getInstance().email)
        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("/api/users/registerDeviceToken", request.path)
        val body = request.body.readUtf8()
        assertTrue(body, body.contains("\"token\":\"token-4\"") && body.contains("\"email\":\"a@b.co\""))
        assertTrue(preferences.hasIterableDeviceToken)
    }
}

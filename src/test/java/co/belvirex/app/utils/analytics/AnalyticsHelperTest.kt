/*
 * Starts the whole application with a JSON list of vendor settings, then checks through
 * AnalyticsHelper what each vendor's recorded event list holds. Each logged event reaches every
 * started vendor under its own name or mapping, and also reaches the tracker manager, which is the
 * last of AnalyticsHelper.clients. Vendor records, preferences, feature flags, loaded settings and
 * clients are all shared across tests. So clearVendors empties the records first and tearDown
 * restores the rest.
 */
package co.belvirex.app.utils.analytics

import co.belvirex.analyticsmodels.ProductAnalyticsModel
import co.belvirex.app.BelvirexBaseApplication
import co.belvirex.app.analytics.enums.AnalyticsEvents
import co.belvirex.app.analytics.managers.BelvirexTrackerAnalyticsManager
import co.belvirex.app.analytics.models.VariantAnalyticsModel
import co.belvirex.app.models.CartAnalyticsParams
import co.belvirex.app.models.settings.integrations.IntegrationHelper
import co.belvirex.app.utils.helpers.PreferencesHelper
import co.belvirex.app.utils.repositories.cart.CartRepository
import co.belvirex.commondomain.commerce.BelvirexCollection
import co.belvirex.commondomain.featureflags.FeatureFlagRepository
import com.android.ometriasdk.core.Ometria
import com.cordial.api.CordialApi
import com.dorsalin.sdk.Dorsalin
import com.iterable.iterableapi.IterableApi
import com.klaviyo.analytics.Klaviyo
import io.heap.core.Heap
import java.math.BigDecimal
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Issue 9: AnalyticsHelper sends each event to every vendor enabled in the settings the app starts with. */
@RunWith(RobolectricTestRunner::class)
class AnalyticsHelperTest {

    private val application = RuntimeEnvironment.getApplication() as BelvirexBaseApplication

    /**
     * Six vendors are enabled; only Cordial and Bloomreach carry an eventMapping, and only for
     * AddedToCart.
     */
    private val settings = """[
        {"name":"klaviyo","enabled":true,"apiKey":"pk"},
        {"name":"iterable","enabled":true,"apiKey":"it"},
        {"name":"ometria","enabled":true,"apiKey":"om","namespace":"shop"},
        {"name":"cordial","enabled":true,"accountKey":"acc","channelKey":"app","eventsStreamUrl":"https://e.example",
         "messageHubUrl":"https://h.example",
         "eventMapping":{"AddedToCart":{"eventName":"cart_add","dynamicEventMapping":{"product_id":"sku"}}}},
        {"name":"bloomreach","enabled":true,"apiUrl":"https://b.example","apiKey":"bk","projectToken":"pt",
         "externalIdType":"Email","externalIdName":"email_id",
         "eventMapping":{"AddedToCart":{"eventName":"cart_update","dynamicEventMapping":{"product_id":"product_id"},
                         "staticData":{"action":"add"}}}},
        {"name":"heap","enabled":true,"key":"env-1"}
    ]"""

    /**
     * Product id 42 is the value each vendor is expected to carry under its own key.
     */
    private val product = ProductAnalyticsModel("42", "Red Shoe", "Shoes", BigDecimal("10.00"), null, "red-shoe",
        emptyList(), null, "https://shop.example/products/red-shoe", "Belvirex")
    private val variant = VariantAnalyticsModel("420", "M", BigDecimal("10.00"), "Size: M", true, 3)

    /** The app starts with [settings], as a launch does. */
    private fun launch(settings: String) {
        IntegrationHelper.load(settings)
        // Calling onCreate makes the application start its integrations from the settings just
        // loaded.
        application.onCreate()
    }

    /**
     * This relies on the tracker being added after every vendor manager.
     */
    private fun tracker() = AnalyticsHelper.clients.last() as BelvirexTrackerAnalyticsManager

    @Before
    fun clearVendors() {
        Klaviyo.events.clear()
        IterableApi.getInstance().trackedEvents.clear()
        Ometria.instance().trackedEvents.clear()
        CordialApi.getInstance().sentEvents.clear()
        Dorsalin.trackedEvents.clear()
        Heap.trackedEvents.clear()
    }

    @After
    fun tearDown() {
        // Undoes the opt-out and disabled-analytics switches that the tests set, then empties the
        // settings and clients and stops Heap recording.
        PreferencesHelper.instance.isOptedOutOfThirdPartyTracking = false
        FeatureFlagRepository.update(mapOf(FeatureFlagRepository.DISABLE_ANALYTICS to false))
        IntegrationHelper.load("[]")
        AnalyticsHelper.resetClients()
        Heap.stopRecording()
    }

    @Test
    fun addedToCartReachesEveryEnabledVendorUnderItsOwnName() {
        launch(settings)

        AnalyticsHelper.newInstance().logAddedToCart(product, variant, CartAnalyticsParams(cartId = "cart"), CartRepository)

        // Klaviyo and Iterable take the readable event name and the Product ID key unchanged.
        assertEquals("Added to Cart" to "42", Klaviyo.events.single().let { it.name to it.properties["Product ID"] })
        assertEquals("Added to Cart" to "42",
            IterableApi.getInstance().trackedEvents.single().let { it.eventName to it.dataFields?.getString("Product ID") })
        // Ometria prefixes the event type with the configured namespace shop and a dot.
        assertEquals("shop.Added to Cart" to "42",
            Ometria.instance().trackedEvents.single().let { it.customEventType to it.additionalInfo["Product ID"] })
        // Cordial renames the event to cart_add and, through dynamicEventMapping, moves the
        // product id to sku.
        assertEquals("cart_add" to "42", CordialApi.getInstance().sentEvents.single().let { it.eventName to it.properties?.get("sku") })
        assertEquals("cart_update", Dorsalin.trackedEvents.single().eventType)
        // Bloomreach sends only the mapped product_id plus the static action, and no unmapped
        // attribute passes.
        assertEquals(mapOf("product_id" to "42", "action" to "add"), Dorsalin.trackedEvents.single().properties)
        assertEquals(AnalyticsEvents.ADDED_TO_CART, tracker().trackedEvents.single().event)
    }

    @Test
    fun vendorsThatDidNotStartAreSkippedAndTheOthersStillGetTheEvent() {
        // Braze is on but has no endpoint, so it never starts; Ometria and Cordial are off.
        launch(settings.replace("\"name\":\"ometria\",\"enabled\":true", "\"name\":\"ometria\",\"enabled\":false")
            .replace("\"name\":\"cordial\",\"enabled\":true", "\"name\":\"cordial\",\"enabled\":false")
            .replace("[", """[{"name":"braze","enabled":true,"androidApiKey":"bz",
                "eventMapping":{"AddedToCart":{"eventName":"cart_add"}}},"""))

        AnalyticsHelper.newInstance().logAddedToCart(product, variant, CartAnalyticsParams(cartId = "cart"), CartRepository)

        assertEquals("Added to Cart", Klaviyo.events.single().name)
        assertEquals(AnalyticsEvents.ADDED_TO_CART, tracker().trackedEvents.single().event)
        assertTrue(Ometria.instance().trackedEvents.isEmpty() && CordialApi.getInstance().sentEvents.isEmpty())
    }

    @Test
    fun optingOutLeavesOnlyTheTrackerAndDisablingAnalyticsSendsNothing() {
        launch(settings)
        val analytics = AnalyticsHelper.newInstance()
        val collection = BelvirexCollection("7", "shoes", "", "Shoes")

        // With third-party tracking opted out, only the tracker records COLLECTION_VIEWED, while
        // Klaviyo, Iterable and Heap get nothing.
        PreferencesHelper.instance.isOptedOutOfThirdPartyTracking = true
        analytics.logCollectionViewed(collection, null)
        assertEquals(listOf(AnalyticsEvents.COLLECTION_VIEWED), tracker().trackedEvents.map { it.event })
        assertTrue(Klaviyo.events.isEmpty() && IterableApi.getInstance().trackedEvents.isEmpty() && Heap.trackedEvents.isEmpty())

        PreferencesHelper.instance.isOptedOutOfThirdPartyTracking = false
        // DISABLE_ANALYTICS stops the tracker too, so its count stays at 1 from the opted-out
        // call.
        FeatureFlagRepository.update(mapOf(FeatureFlagRepository.DISABLE_ANALYTICS to true))
        analytics.logCollectionViewed(collection, null)
        assertEquals(1, tracker().trackedEvents.size)
        assertTrue(Klaviyo.events.isEmpty())
    }

    @Test
    fun bloomreachIdentifiesOnLoginAndAnonymisesOnLogout() {
        launch(settings)
        val analytics = AnalyticsHelper.newInstance()

        // Bloomreach uses the email as its external id, under the configured name email_id.
        analytics.setupLoggedInUser("a@b.co", "9", "Ann", "Lee")
        assertEquals(hashMapOf<String, String?>("email_id" to "a@b.co"), Dorsalin.customerIds?.externalIds)

        analytics.clearUserData()
        assertNull(Dorsalin.customerIds)
    }

    @Test
    fun heapRecordsPerSettingsAndOptOutIdentifiesAndTracksWithItsProperties() {
        launch(settings)
        val analytics = AnalyticsHelper.newInstance()
        // Recording starts at launch with the key from the heap entry, without any opt-in call.
        assertEquals("env-1", Heap.environmentId)
        assertTrue(Heap.isRecording)

        analytics.setupLoggedInUser("a@b.co", "9", "Ann", "Lee")
        // Heap's identity is the email passed to setupLoggedInUser.
        assertEquals("a@b.co", Heap.identity)
        analytics.logCollectionViewed(BelvirexCollection("7", "shoes", "", "Shoes"), null)
        assertEquals("Collection Viewed" to mapOf("Collection Title" to "Shoes", "Collection ID" to "7"), Heap.trackedEvents.single())

        // Opting out through AnalyticsHelper reaches Heap and stops its recording.
        analytics.setIsOptedOutOfTracking(true)
        assertFalse(Heap.isRecording)
    }
}

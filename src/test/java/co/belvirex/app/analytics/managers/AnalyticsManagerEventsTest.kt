/*
 * Drives the Bloomreach and Heap managers directly, one event method at a time, and reads back
 * what each vendor object recorded. Bloomreach gets its SDK through a lambda, plus its event
 * mapping, identifier type and identifier name as constructor arguments. Heap reads its switches
 * and key from PreferencesHelper and records after setIsOptedOutOfTracking(false). Dorsalin and
 * Heap keep their recorded events in shared lists, so a test clears them before it acts.
 */
package co.belvirex.app.analytics.managers

import co.belvirex.app.analytics.models.CustomEventMapping
import co.belvirex.app.utils.analytics.HeapAnalyticsManager
import co.belvirex.app.utils.helpers.PreferencesHelper
import com.dorsalin.sdk.Dorsalin
import io.heap.core.Heap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The per-event members reach each vendor through trackEvent, under the vendor's own names. */
@RunWith(RobolectricTestRunner::class)
class AnalyticsManagerEventsTest {

    /**
     * Shared input for the tests: product fields, a null cart id and collection fields, so each
     * assertion shows which keys a vendor keeps and which it drops.
     */
    private val attributes = mapOf<String, Any?>(
        "Product ID" to "42", "Product Title" to "Red Shoe", "Quantity" to 2, "Cart Id" to null,
        "Collection Title" to "Shoes", "Collection ID" to "7"
    )

    @Test
    fun addedToCartReachesBloomreachUnderTheServersMapping() {
        Dorsalin.trackedEvents.clear()
        // The mapping renames Quantity to count and adds the static action. Of the six attributes
        // only the product id and the quantity survive, so the expected properties are product_id
        // 42, count 2 and action add.
        val manager = BloomreachAnalyticsManager(
            { Dorsalin },
            mapOf(
                "AddedToCart" to CustomEventMapping(
                    eventName = "cart_update",
                    dynamicEventMapping = mapOf("product_id" to "product_id", "Quantity" to "count"),
                    staticData = mapOf("action" to "add")
                )
            ),
            "Email", "email_id"
        )

        manager.addedToCart(attributes)
        // No mapping for this event: Bloomreach is not sent it.
        manager.productRemoved(attributes)

        val event = Dorsalin.trackedEvents.single()
        assertEquals("cart_update", event.eventType)
        assertEquals(mapOf("product_id" to "42", "count" to 2, "action" to "add"), event.properties)
    }

    @Test
    fun bloomreachIdentifiesOnLoginAndAnonymisesOnLogout() {
        // With no event mapping only identification is exercised; the identifier name email_id
        // becomes the key of the external id.
        val manager = BloomreachAnalyticsManager({ Dorsalin }, emptyMap(), "email", "email_id")

        manager.setupLoggedInUser(userEmail = "a@b.co", shopifyUserId = "9")
        assertEquals(hashMapOf<String, String?>("email_id" to "a@b.co"), Dorsalin.customerIds?.externalIds)

        manager.clearUserData()
        assertNull(Dorsalin.customerIds)
    }

    @Test
    fun collectionViewedReachesHeapWithItsProperties() {
        // The preferences allow third-party tracking, turn Heap on and give it the key that
        // recording should start with.
        val preferences = PreferencesHelper(RuntimeEnvironment.getApplication()).apply {
            isOptedOutOfThirdPartyTracking = false
            isHeapEnabled = true
            heapKey = "env-1"
        }
        Heap.trackedEvents.clear()
        val manager = HeapAnalyticsManager(RuntimeEnvironment.getApplication(), { Heap }, preferences)
        // Opting in starts recording with the configured key.
        manager.setIsOptedOutOfTracking(false)
        assertEquals("env-1", Heap.environmentId)

        manager.collectionViewed(attributes)
        // An event Heap does not take is dropped.
        manager.addedToCart(attributes)

        // Only the collection title and id pass through to Heap; the product fields and the null
        // cart id do not.
        assertEquals(
            listOf("Collection Viewed" to mapOf("Collection Title" to "Shoes", "Collection ID" to "7")),
            Heap.trackedEvents
        )

        manager.setIsOptedOutOfTracking(true)
        assertFalse(Heap.isRecording)
    }
}

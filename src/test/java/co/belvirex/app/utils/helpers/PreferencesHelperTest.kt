/*
 * Checks that values written through one PreferencesHelper are read back by a freshly built
 * instance, and that registered observers hear changed property names until they are removed. It
 * also checks that logout clears the user's cart, tokens and note while keeping app-wide settings
 * such as the feature flag group, ad tracking choice and first-launch flag. The single test writes
 * through one instance, idles the main looper before its checks, and then reads through new
 * instances.
 */
package co.belvirex.app.utils.helpers

import co.belvirex.app.analytics.enums.AdTrackingOptIn
import co.belvirex.app.models.cart.PersistableCartItem
import co.belvirex.app.models.checkout.ShopifySellingPlanAllocation
import co.belvirex.app.models.subscriptions.ShopifySellingPlan
import co.belvirex.app.models.subscriptions.ShopifySubscriptionProduct
import co.belvirex.app.utils.enums.FreeGiftType
import co.belvirex.app.utils.enums.PurchaseType
import co.belvirex.app.utils.enums.SubscriptionDiscountType
import co.belvirex.commondomain.commerce.UserTokens
import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class PreferencesHelperTest {

    /**
     * The Robolectric application; every PreferencesHelper built on it within a test sees the same
     * stored values.
     */
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun valuesPersistAcrossInstancesObserversHearAndLogoutClearsTheUser() {
        val preferences = PreferencesHelper(context)
        val changed = mutableListOf<String>()
        // Held in a val so the same reference given to registerObserver can later be handed to
        // removeObserver.
        val observer: (String) -> Unit = { changed.add(it) }
        preferences.registerObserver(observer)

        // A subscription reads back as the same kind, with its selling plans.
        val subscription = ShopifySubscriptionProduct(
            selectedPurchaseType = PurchaseType.SUBSCRIPTION, selectedDiscountType = SubscriptionDiscountType.PERCENTAGE,
            shopifySellingPlans = listOf(ShopifySellingPlan.SellingPlanPercentage("gid://shopify/SellingPlan/5", "Monthly",
                SubscriptionDiscountType.PERCENTAGE, 10)),
            shopifySellingPlanAllocation = ShopifySellingPlanAllocation("gid://shopify/SellingPlan/5")
        )
        // A cart item with nested subscription data, an enum, a BigDecimal and maps, so equality
        // after reading back covers each of those kinds of field.
        val item = PersistableCartItem("gid://shopify/Product/1", "gid://shopify/ProductVariant/2", 2, mapOf("a" to "b"),
            null, subscription, FreeGiftType.THRESHOLD, BigDecimal("50.00"), emptyMap(), null)
        preferences.cartItems = listOf(item)
        preferences.userTokens = UserTokens(customerAccessToken = "token")
        preferences.featureFlagUserGroup = "beta"
        preferences.adTrackingOptIn = AdTrackingOptIn.ASK_FOR_CONSENT
        preferences.cartCustomAttributes = listOf("gift" to "yes")
        preferences.isFirstLaunch = false
        // Idles the main looper so any change notification posted there has been delivered before
        // the checks.
        ShadowLooper.idleMainLooper()

        val reread = PreferencesHelper(context)
        assertEquals(listOf(item), reread.cartItems)
        assertEquals("token", reread.userTokens?.customerAccessToken)
        assertEquals("beta", reread.featureFlagUserGroup)
        assertEquals(AdTrackingOptIn.ASK_FOR_CONSENT, reread.adTrackingOptIn)
        assertEquals(listOf("gift" to "yes"), reread.cartCustomAttributes)
        assertFalse(reread.isFirstLaunch)
        // containsAll, not equality: other names may be reported too, and their order isn't
        // checked.
        assertTrue(changed.containsAll(listOf("cartItems", "userTokens", "featureFlagUserGroup")))

        preferences.removeObserver(observer)
        preferences.cartNote = "later"
        ShadowLooper.idleMainLooper()
        // After removal, the cartNote change must not reach the list.
        assertFalse("cartNote" in changed)

        // Logout on the second instance changes what a third instance reads, so it acts on the
        // shared store.
        reread.logout()
        val afterLogout = PreferencesHelper(context)
        assertNull(afterLogout.cartItems)
        assertNull(afterLogout.userTokens)
        assertNull(afterLogout.cartNote)
        // Settings that aren't the user's stay.
        assertEquals("beta", afterLogout.featureFlagUserGroup)
        assertEquals(AdTrackingOptIn.ASK_FOR_CONSENT, afterLogout.adTrackingOptIn)
        assertFalse(afterLogout.isFirstLaunch)
    }
}

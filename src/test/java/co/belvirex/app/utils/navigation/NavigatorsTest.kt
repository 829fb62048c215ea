/*
 * Checks two navigation helpers under Robolectric: CheckoutNavigator, which starts the checkout
 * screen with its extras and supplies a result contract, and RestrictedDestinationCoordinator,
 * which reroutes restricted routes depending on sign-in state. The redirect check reads the tokens
 * kept in the PreferencesHelper.instance singleton, so the @After hook resets them.
 */
package co.belvirex.app.utils.navigation

import android.app.Activity
import co.belvirex.app.utils.helpers.PreferencesHelper
import co.belvirex.app.utils.sealeds.CheckoutNavigation
import co.belvirex.commondomain.commerce.UserTokens
import co.belvirex.commondomain.enums.payment.PaymentType
import co.belvirex.commonui.enums.AddressableActivities
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NavigatorsTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Tokens set in one test would stay on the singleton and make later signed-out checks let
     * restricted routes through.
     */
    @After
    fun signOut() {
        PreferencesHelper.instance.userTokens = null
    }

    @Test
    fun `checkout opens with its URL, title and payment type, and reports completion only on OK`() {
        val navigation = CheckoutNavigation("https://shop.example/checkouts/1", PaymentType.WEB_CHECKOUT)
        // A plain Activity is enough to launch from, because Robolectric records the intent it
        // starts instead of starting a screen.
        val screen = Robolectric.buildActivity(Activity::class.java).setup().get()
        CheckoutNavigator.openCheckout(screen, navigation)

        val started = shadowOf(screen).nextStartedActivity
        assertEquals(AddressableActivities.CHECKOUT_ACTIVITY.className, started.component!!.className)
        assertEquals("https://shop.example/checkouts/1", started.getStringExtra("url"))
        assertEquals("CHECKOUT", started.getStringExtra("title"))
        assertEquals(PaymentType.WEB_CHECKOUT, started.getSerializableExtra("paymentType"))

        val contract = CheckoutNavigator.CheckoutCompletedContract()
        // The contract must target the same component that openCheckout starts, so both paths
        // reach one screen.
        assertEquals(started.component, contract.createIntent(app, navigation).component)
        // Completion depends on the result code alone, so a null result intent is accepted;
        // RESULT_OK gives true and a cancel gives false.
        assertTrue(contract.parseResult(Activity.RESULT_OK, null))
        assertFalse(contract.parseResult(Activity.RESULT_CANCELED, null))
    }

    @Test
    fun `restricted routes send a signed-out user to authentication and let a signed-in one through`() {
        assertEquals("authentication", RestrictedDestinationCoordinator.redirectUnauthenticatedUsers("wishlists"))
        // A route with a query string is still redirected when it names a restricted destination.
        assertEquals("authentication", RestrictedDestinationCoordinator.redirectUnauthenticatedUsers("loyalty?tab=1"))
        assertEquals("collections", RestrictedDestinationCoordinator.redirectUnauthenticatedUsers("collections"))

        // Any customer access token counts as signed in here, so the same route now passes
        // unchanged.
        PreferencesHelper.instance.userTokens = UserTokens(customerAccessToken = "token")
        assertEquals("wishlists", RestrictedDestinationCoordinator.redirectUnauthenticatedUsers("wishlists"))
    }
}

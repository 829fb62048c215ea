/*
 * Checks where GenericNavigator, CartNavigator and UserAuthenticationNavigator send a screen and
 * with which extras, reading the intents Robolectric records instead of launching them. The cart
 * cases depend on two shared stores: the app config's cart override page and the cart override
 * feature flag. overrideCart sets both, and noOverrides clears them after each test. With the flag
 * on, the cart goes to the generic web bridge page with the override page's id and query
 * parameters, whether it is opened directly or resolved as a main fragment route.
 */
package co.belvirex.app.utils.navigation

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.navigation.dynamicfeatures.fragment.DynamicFragmentNavigator
import androidx.navigation.fragment.FragmentNavigator
import co.belvirex.app.MainActivity
import co.belvirex.app.modules.webview.WebViewActivity
import co.belvirex.app.utils.enums.MainFragmentRoute
import co.belvirex.app.utils.helpers.PreferencesHelper
import co.belvirex.app.utils.repositories.appconfig.AppConfigRepository
import co.belvirex.commondomain.featureflags.FeatureFlagRepository
import co.belvirex.commondomain.utils.DestinationProcessor
import co.belvirex.commonui.enums.AddressableActivities
import co.belvirex.commonui.enums.AddressableFragments
import co.belvirex.datamodel.helpers.RawIdHelper
import co.belvirex.multiplatform.models.appconfig.AppConfig
import co.belvirex.multiplatform.models.appconfig.CorePageOverrides
import co.belvirex.multiplatform.models.appconfig.Destination
import co.belvirex.multiplatform.models.pages.PageDataType
import co.belvirex.multiplatform.models.pages.PageResponse
import com.belvirex.tracker.events.AccountCreateSource
import com.belvirex.tracker.events.CartViewSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class GenericNavigatorTest {

    /**
     * A fully created activity from which destinations are opened and on which started intents are
     * recorded.
     */
    private val screen = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    /**
     * Navigates and returns the next recorded intent; each call consumes one, so checks must
     * follow navigations in order.
     */
    private fun open(destination: Destination): Intent {
        GenericNavigator.navigateToDestination(screen, destination)
        return shadowOf(screen).nextStartedActivity
    }

    /** An override page for the cart, on when the cart's override flag is. */
    private fun overrideCart(enabled: Boolean) {
        // An internal destination with a theme=dark query, which is later expected inside the
        // redirect parameters JSON.
        val page = PageResponse("p1", PageDataType.PhoenixPage, destination = Destination(Destination.Type.INTERNAL, "blocks-page/p1?theme=dark"))
        AppConfigRepository.setAppConfig(AppConfig(CorePageOverrides(cart = page)))
        // The page stays set in both cases, so the flag alone decides whether the override is
        // used.
        FeatureFlagRepository.update(mapOf(FeatureFlagRepository.CART_OVERRIDE to enabled))
        // Idles the main looper so any update posted there is in place before navigating.
        ShadowLooper.idleMainLooper()
    }

    @After
    fun noOverrides() {
        AppConfigRepository.setAppConfig(null)
        FeatureFlagRepository.update(mapOf(FeatureFlagRepository.CART_OVERRIDE to false))
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun `each destination starts its screen with its extras`() {
        // A web destination opens the in-app web view, with the address in the url extra.
        open(Destination(Destination.Type.WEB, "https://shop.example/about")).let {
            assertEquals(WebViewActivity::class.java.name, it.component!!.className)
            assertEquals("https://shop.example/about", it.getStringExtra("url"))
        }
        open(DestinationProcessor.internal("products?id=12")).let {
            assertEquals(AddressableActivities.PRODUCT_DETAILS_ACTIVITY.className, it.component!!.className)
            // The raw id 12 goes through RawIdHelper before it is passed as product_id.
            assertEquals(RawIdHelper.toProductId("12"), it.getStringExtra("product_id"))
        }
        assertEquals(AddressableActivities.PRODUCTS_LIST_ACTIVITY.className,
            open(DestinationProcessor.internal("collections?id=5")).component!!.className)
        // The third argument, the checkout address, is passed on as the url extra.
        open(Destination(Destination.Type.INTERNAL, "checkout", "https://shop.example/checkouts/1")).let {
            assertEquals(AddressableActivities.CHECKOUT_ACTIVITY.className, it.component!!.className)
            assertEquals("https://shop.example/checkouts/1", it.getStringExtra("url"))
        }
        open(DestinationProcessor.internal("home?tabIndex=2")).let {
            assertEquals(MainActivity::class.java.name, it.component!!.className)
            // Query parameters are passed on as string extras, so tabIndex arrives as "2", not as
            // a number.
            assertEquals("2", it.getStringExtra("tabIndex"))
        }
        // Signed out, the wishlists are behind authentication, which the generic screen shows.
        PreferencesHelper.instance.userTokens = null
        open(DestinationProcessor.internal("wishlists")).let {
            assertEquals(AddressableActivities.GENERIC_ACTIVITY.className, it.component!!.className)
            assertEquals("authentication", it.getStringExtra("destination"))
        }
    }

    @Test
    fun `the cart opens with its view source, or its override page when that is on`() {
        overrideCart(enabled = false)
        // Override off: the cart screen receives the view source and its id.
        CartNavigator.openCartFromSource(screen, CartViewSource.webview, "block-1")
        shadowOf(screen).nextStartedActivity.let {
            assertEquals(AddressableActivities.CART_ACTIVITY.className, it.component!!.className)
            assertEquals(CartViewSource.webview, it.getSerializableExtra("Cart View Source"))
            assertEquals("block-1", it.getStringExtra("Cart View Source Id"))
        }

        overrideCart(enabled = true)
        // Override on: the generic screen receives the override page's destination with a
        // redirectUrlQueryParamsJson parameter added.
        CartNavigator.openCartFromSource(screen, CartViewSource.webview)
        shadowOf(screen).nextStartedActivity.let {
            assertEquals(AddressableActivities.GENERIC_ACTIVITY.className, it.component!!.className)
            assertTrue(it.getStringExtra("destination")!!.startsWith("blocks-page/p1?redirectUrlQueryParamsJson="))
        }
    }

    @Test
    fun `login opens for a result with its source`() {
        // Request code 7 must appear on the recorded start.
        UserAuthenticationNavigator.openLoginForResult(screen, 7, AccountCreateSource.wishlist, isSignUp = true)

        val started = shadowOf(screen).nextStartedActivityForResult
        assertEquals(7, started.requestCode)
        assertEquals(AddressableActivities.USER_AUTHENTICATION_ACTIVITY.className, started.intent.component!!.className)
        assertEquals(AccountCreateSource.wishlist, started.intent.getSerializableExtra("source"))
        assertEquals(true, started.intent.getSerializableExtra("isSignUp"))
        // The new-task flag must be absent; with it, Android delivers a cancelled result to the
        // caller right away.
        assertEquals(0, started.intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    @Test
    fun `a main route gives its own fragment, or the override page's with its arguments when on`() {
        // The destination only holds the arguments the route callback writes; 1 is the navigator's
        // container id.
        val destination = DynamicFragmentNavigator.Destination(FragmentNavigator(screen, screen.supportFragmentManager, 1))
        // With no override set, the cart route names its own fragment.
        assertEquals(AddressableFragments.CART.pathToClass, MainFragmentRoute.Cart.fragmentClassName())

        overrideCart(enabled = true)
        assertEquals(AddressableFragments.WEB_BRIDGE_PAGE.pathToClass, MainFragmentRoute.Cart.fragmentClassName())
        // The cart route has an args callback, which writes default argument values onto the
        // destination.
        MainFragmentRoute.Cart.argsCallback!!(destination)
        assertEquals("p1", destination.arguments["id"]!!.defaultValue)
        // The page's theme=dark query shows up inside the redirect parameters JSON.
        assertTrue((destination.arguments["redirectUrlQueryParamsJson"]!!.defaultValue as String).contains("dark"))
    }
}

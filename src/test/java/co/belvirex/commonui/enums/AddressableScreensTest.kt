/*
 * Checks that screen enums resolve to fully qualified class names: an activity entry builds an
 * explicit intent whose component pairs the given package with its class, and a fragment entry
 * exposes its class path as a plain string.
 */
package co.belvirex.commonui.enums

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AddressableScreensTest {

    @Test
    fun `each screen is named by its class and its intent targets that class in the given package`() {
        val intent = AddressableActivities.CART_ACTIVITY.getIntentFor("co.belvirex.app")
        assertEquals("co.belvirex.app", intent.component?.packageName)
        assertEquals("co.belvirex.cart.CartActivity", intent.component?.className)
        assertEquals(
            "co.belvirex.webbridgepages.WebBridgePageFragment",
            AddressableFragments.WEB_BRIDGE_PAGE.pathToClass
        )
    }
}

/*
 * Checks how destinations parsed from page JSON become app routes, page types and query
 * parameters, and which strings NavRoutes accepts as known routes.
 */
package co.belvirex.commondomain.utils

import co.belvirex.commondomain.models.customnotifications.DestinationPage
import co.belvirex.commondomain.navigation.GsonDestination
import co.belvirex.commondomain.navigation.NavRoutes
import co.belvirex.utilities.models.QueryParameters
import com.belvirex.tracker.events.AccountCreateSource
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class DestinationProcessorTest {

    /**
     * Parses the JSON with Gson into a GsonDestination and converts it, the way a page's
     * destination arrives.
     */
    private fun destination(json: String) = Gson().fromJson(json, GsonDestination::class.java).toDestination()

    @Test
    fun `an internal or web destination from a page becomes the app's route`() {
        val internal = DestinationProcessor(destination("""{"type":"INTERNAL","url":"/products?id=5&ref=push"}"""))
        // The internal route drops the leading slash and keeps the query string.
        assertEquals("products?id=5&ref=push", internal.toRoute())
        assertEquals(DestinationPage.PRODUCT, internal.getPage())
        assertEquals("5", internal.getQueryParameter("id"))
        assertEquals(
            QueryParameters.createQueryParameters("id" to listOf("5"), "ref" to listOf("push")),
            internal.getQueryParameters()
        )

        val web = DestinationProcessor(destination("""{"type":"WEB","url":"https://shop.example/faq?a=1&b=2"}"""))
        // A web destination's route carries the whole URL, its own query included, as the url
        // parameter, and reading that parameter gives the URL back intact.
        assertEquals("https://shop.example/faq?a=1&b=2", NavRoutes.getDestinationQueryParam(web.toRoute(), "url"))
        // A web destination has no in-app page.
        assertNull(web.getPage())

        assertEquals("5", NavRoutes.getDestinationQueryParam(internal.toRoute(), "id"))
        assertEquals("account?source=checkout", NavRoutes.accountWithSource(AccountCreateSource.checkout))
    }

    @Test
    fun `only known routes are taken, wishlist is normalised and an untyped destination has no route`() {
        // The leading slash and trailing space are trimmed.
        assertEquals("home", NavRoutes.fromString("/home "))
        // The singular name is normalised to the wishlists route.
        assertEquals("wishlists", NavRoutes.fromString("wishlist"))
        assertEquals("collections", NavRoutes.fromString("collections"))
        // products is not taken here, although internal destinations do route to it, and neither
        // is a route with a query.
        assertNull(NavRoutes.fromString("products"))
        assertNull(NavRoutes.fromString("orders?id=1"))
        assertNull(NavRoutes.fromString(null))
        assertNull(DestinationProcessor(destination("""{"url":"home"}""")).toRoute())
        // With no id query parameter, the last path segment, 1234, is used.
        assertEquals("1234", DestinationProcessor(DestinationProcessor.internal("/products/1234")).getQueryParameterOrLastPathSegment("id"))
    }
}

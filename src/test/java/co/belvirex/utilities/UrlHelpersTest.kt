/*
 * Checks the string URL helpers and QueryParameters. The tests cover appending parameters to a
 * URL, reading its path and domain, parsing it to a URL object, replacing parameters by key, and a
 * Parcel round trip.
 */
package co.belvirex.utilities

import android.os.Parcel
import co.belvirex.utilities.extensions.kotlin.strings.appendParamsToUrl
import co.belvirex.utilities.extensions.kotlin.strings.getDomain
import co.belvirex.utilities.extensions.kotlin.strings.getPath
import co.belvirex.utilities.extensions.kotlin.strings.toUrl
import co.belvirex.utilities.models.QueryParameters
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UrlHelpersTest {

    @Test
    fun `a url is parsed, gets its query parameters and yields its path and domain`() {
        val url = "https://www.shop.example/pages/about"
        val params = QueryParameters.createQueryParameters(
            QueryParameters.createQueryParam("tag", "a", "b"),
            QueryParameters.createQueryParam("ref", "app")
        )

        // A key with several values repeats, one tag= per value, in the order given.
        assertEquals("https://www.shop.example/pages/about?tag=a&tag=b&ref=app", url.appendParamsToUrl(params))
        // An existing query is kept, and the new pair follows after an ampersand.
        assertEquals("https://www.shop.example/pages/about?x=1&ref=app",
            "https://www.shop.example/pages/about?x=1".appendParamsToUrl(QueryParameters.createQueryParameters("ref" to listOf("app"))))
        assertEquals(url, url.appendParamsToUrl(QueryParameters.empty()))
        // The path comes without its leading slash.
        assertEquals("pages/about", url.getPath())
        assertEquals("shop.example", url.getDomain())
        assertEquals("shop.example", url.toUrl()?.host?.removePrefix("www."))
        // A non-numeric port makes parsing return null rather than throw.
        assertNull("https://shop.example:port/x".toUrl())
    }

    @Test
    fun `query parameters are replaced by key and survive a parcel`() {
        val params = QueryParameters.createQueryParameters("a" to listOf("1"), "b" to listOf("2"))
        // Replacing a removes the old pair and appends the new one at the end, so b now comes
        // first.
        val replaced = QueryParameters.addOrReplace(params, QueryParameters.createQueryParameters("a" to listOf("3")))
        assertEquals(listOf("b" to listOf("2"), "a" to listOf("3")), replaced.params)
        // a is already present, so the result equals the input.
        assertEquals(params, QueryParameters.addIfNotPresent(params, "a" to listOf("9")))

        val parcel = Parcel.obtain()
        parcel.writeParcelable(replaced, 0)
        // Rewinds to the start so the read sees what was just written.
        parcel.setDataPosition(0)
        val read = parcel.readParcelable<QueryParameters>(QueryParameters::class.java.classLoader)
        parcel.recycle()
        assertEquals(replaced, read)
    }
}

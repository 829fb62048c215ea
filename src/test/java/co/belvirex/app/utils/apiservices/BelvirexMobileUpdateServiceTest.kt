/*
 * Checks the update service against a local MockWebServer that holds two queued responses: first a
 * JSON body with both version strings, then a 503. Two calls to fetchMinVersions take these
 * responses in turn. The first call must decode to a MinVersionsResponse and use the path asserted
 * below. The second call must throw retrofit's HttpException.
 */
package co.belvirex.app.utils.apiservices

import co.belvirex.app.utils.repositories.appswitch.AppSwitchRepository
import co.belvirex.commondomain.minversions.MinVersionsResponse
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException

@RunWith(RobolectricTestRunner::class)
class BelvirexMobileUpdateServiceTest {

    private val server = MockWebServer()

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun `fetches the app's minimum versions from the update server and fails on a server error`() {
        server.enqueue(MockResponse().setBody("""{"minimumVersion":"2.0.0","recommendedVersion":"2.3.1"}"""))
        server.enqueue(MockResponse().setResponseCode(503))
        val service = BelvirexMobileUpdateService.create(server.url("/updates/").toString())
        val appId = AppSwitchRepository().getCurrentAppId()

        assertEquals(MinVersionsResponse("2.0.0", "2.3.1"), runBlocking { service.fetchMinVersions(appId) })
        // takeRequest returns the first recorded request, so this checks the path of the
        // successful call under the "/updates/" base URL given to create.
        assertEquals("/updates/mobile/minVersions/belvirex/android", server.takeRequest().path)
        assertThrows(HttpException::class.java) { runBlocking { service.fetchMinVersions(appId) } }
    }
}

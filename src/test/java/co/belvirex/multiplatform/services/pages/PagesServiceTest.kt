/*
 * Runs PagesDataSource over PagesService against a local MockWebServer. It checks the paths,
 * header and filter that are sent, and how page JSON decodes into typed page data. Each test
 * queues canned responses and makes the data-source calls, then reads back the recorded requests
 * in the order they were made.
 */
package co.belvirex.multiplatform.services.pages

import co.belvirex.commondomain.repositories.AppSwitchRepositoryInterface
import co.belvirex.commonservices.datasources.pages.PagesDataSource
import co.belvirex.multiplatform.models.pages.PageDataType
import co.belvirex.multiplatform.models.pages.Pages
import java.io.IOException
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PagesServiceTest {

    /**
     * Started when the test instance is built. JUnit makes a new instance per test, so each test
     * gets its own server, which tearDown shuts down.
     */
    private val server = MockWebServer().apply { start() }
    private val dataSource = PagesDataSource(
        object : AppSwitchRepositoryInterface {
            // Sent as the X-Parse-Application-Id header, which the first test checks.
            override fun getCurrentAppId() = "app-1"
        },
        PagesService(server.url("/parse/").toString()),
    )

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun `pages come from the app's server by id and by type`() = runBlocking {
        // The unknown extra field must not break decoding.
        server.enqueue(MockResponse().setBody(
            """{"id":"p1","pageType":"AccountPage","pageTitle":"Account","extra":1,"data":{"menu":[{"type":"NAV_ITEM_TEXT","title":"Help"}]}}"""
        ))
        server.enqueue(MockResponse().setBody(
            """{"results":[{"id":"p2","pageType":"BlocksPage","data":{"displayTitle":true,"scrollableContent":[{"type":"banner"}]}}]}"""
        ))

        val page = dataSource.fetchPage("p1")
        assertEquals(PageDataType.AccountPage, page.pageType)
        assertEquals("Help", (page.data as Pages.AccountPage.AccountPageData).menu?.single()?.title)
        server.takeRequest().let {
            assertEquals("/parse/classes/Page/p1", it.path)
            assertEquals("app-1", it.getHeader("X-Parse-Application-Id"))
        }

        val blocks = dataSource.fetchPagesByType("BlocksPage").single().data as Pages.BlocksPage.BlocksPageData
        assertEquals(1, blocks.scrollableContent?.size)
        // Fetching by type sends a JSON where filter on pageType as a query parameter.
        assertEquals("{\"pageType\":\"BlocksPage\"}", server.takeRequest().requestUrl?.queryParameter("where"))
    }

    @Test
    fun `a failed request throws`() {
        // A 500 response surfaces as an IOException from the suspend call.
        server.enqueue(MockResponse().setResponseCode(500))
        assertThrows(IOException::class.java) { runBlocking { dataSource.fetchPage("p1") } }
    }
}

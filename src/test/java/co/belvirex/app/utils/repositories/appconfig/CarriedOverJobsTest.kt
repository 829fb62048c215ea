/*
 * Runs two common-layer jobs against the app's real repositories. The first test points
 * PagesRepository at a MockWebServer. It checks that pages fetched by id or type are cached,
 * fetched again after a purge, and replaced without a request when AppConfigRepository supplies
 * core page overrides. The second test checks that GetCustomerIdentityUseCase follows the
 * UserRepository customer and the newCustomerAccount integration. UserRepository and
 * IntegrationHelper are process-wide, so tearDown clears the user and reloads the integrations
 * from the app's settings resource.
 */
package co.belvirex.app.utils.repositories.appconfig

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import co.belvirex.app.R
import co.belvirex.app.models.settings.integrations.IntegrationHelper
import co.belvirex.app.models.settings.integrations.auth.NewCustomerAccountHelper
import co.belvirex.app.utils.repositories.appswitch.AppSwitchRepository
import co.belvirex.app.utils.repositories.user.UserRepository
import co.belvirex.commondomain.commerce.BelvirexCustomer
import co.belvirex.commondomain.commerce.CustomerSession
import co.belvirex.commondomain.commerce.UserTokens
import co.belvirex.commondomain.featureflags.FeatureFlagRepository
import co.belvirex.commondomain.usecases.GetCustomerIdentityUseCase
import co.belvirex.commondomain.utils.LogHelper
import co.belvirex.commonservices.datasources.pages.PagesDataSource
import co.belvirex.commonservices.repositories.pages.PagesRepository
import co.belvirex.multiplatform.models.appconfig.AppConfig
import co.belvirex.multiplatform.models.appconfig.CorePageOverrides
import co.belvirex.multiplatform.models.pages.PageDataType
import co.belvirex.multiplatform.models.pages.PageInfo
import co.belvirex.multiplatform.models.pages.PageResponse
import co.belvirex.multiplatform.models.pages.Pages
import co.belvirex.multiplatform.services.pages.PagesService
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/**
 * The two jobs carried over from the common layers, through the app's real repositories.
 */
@RunWith(RobolectricTestRunner::class)
class CarriedOverJobsTest {

    /**
     * Each test instance has its own server; its queued responses are served in order.
     */
    private val server = MockWebServer()

    @After
    fun tearDown() {
        server.shutdown()
        UserRepository.clear()
        // Reloads the app's bundled integration settings, undoing what the second test loaded.
        IntegrationHelper.load(RuntimeEnvironment.getApplication().getString(R.string.settings_integrations))
    }

    /**
     * Minimal page JSON with an id, the PhoenixPage type and a content URL, which maps to a
     * Phoenix web-bridge page info.
     */
    private fun page(id: String, url: String) =
        """{"id":"$id","pageType":"PhoenixPage","data":{"contentUrl":"$url"}}"""

    @Test
    fun pagesByIdAndTypeAreCachedPurgedAndRefreshedFromAppConfigOverrides() = runBlocking {
        // Three responses for three requests: by id, by type (wrapped in a results list), and by
        // id again after the purge.
        server.enqueue(MockResponse().setBody(page("p1", "https://pages.example/one")))
        server.enqueue(MockResponse().setBody("""{"results":[${page("c1", "https://pages.example/cart")}]}"""))
        server.enqueue(MockResponse().setBody(page("p1", "https://pages.example/one-again")))
        server.start()
        // The repository is given this owner, and the owner is moved to RESUMED so anything
        // observed through it is active.
        val owner = object : LifecycleOwner {
            override val lifecycle = LifecycleRegistry(this)
        }
        owner.lifecycle.currentState = Lifecycle.State.RESUMED
        // The base URL ends in /parse/, so requests go to paths such as /parse/classes/Page/p1.
        val pagesDataSource = PagesDataSource(AppSwitchRepository(), PagesService(server.url("/parse/").toString()))
        val repository = PagesRepository(pagesDataSource, LogHelper, AppConfigRepository, owner)

        assertEquals(PageInfo.WebBridge.Phoenix("https://pages.example/one", false, null), repository.getPageInfoById("p1"))
        // The repeated lookup by id is served from the cache; the request count of 3 further down
        // shows it made no call.
        assertEquals(PageInfo.WebBridge.Phoenix("https://pages.example/one", false, null), repository.getPageInfoById("p1"))
        assertEquals(PageInfo.WebBridge.Phoenix("https://pages.example/cart", false, null), repository.getPageInfoByType("PhoenixPage"))
        val byId = server.takeRequest()
        assertEquals("/parse/classes/Page/p1", byId.path)
        assertEquals("belvirex", byId.getHeader("X-Parse-Application-Id"))
        // A lookup by type sends its filter as JSON in the "where" query parameter.
        assertEquals("""{"pageType":"PhoenixPage"}""", server.takeRequest().requestUrl?.queryParameter("where"))

        // After the purge, the same id is fetched again and gets the third response's URL.
        repository.pergePageCaches()
        assertEquals(PageInfo.WebBridge.Phoenix("https://pages.example/one-again", false, null), repository.getPageInfoById("p1"))
        assertEquals(3, server.requestCount)

        // A config an earlier test left in this process refreshes too: only the override's is counted.
        ShadowLooper.idleMainLooper()
        var refreshed = 0
        repository.getPageCachesBackgroundRefreshedLiveData().observeForever { refreshed++ }
        refreshed = 0
        // The override brings its own page data for p1, so the cached entry is replaced and a
        // background refresh is signalled without a network call.
        AppConfigRepository.setAppConfig(AppConfig(corePageOverrides = CorePageOverrides(
            home = PageResponse("p1", PageDataType.PhoenixPage, data = Pages.PhoenixPage.PhoenixPageData("https://pages.example/override"))
        )))
        ShadowLooper.idleMainLooper()

        // One new config gives exactly one refresh signal.
        assertEquals(1, refreshed)
        assertEquals(PageInfo.WebBridge.Phoenix("https://pages.example/override", false, null), repository.getPageInfoById("p1"))
        // The count stays at 3, so the override's page came from the config rather than the
        // server.
        assertEquals(3, server.requestCount)
    }

    @Test
    fun customerIdentityFollowsTheUserAndTheNewCustomerAccountIntegration() = runBlocking {
        // Enables the newCustomerAccount integration, under which the identity carries a customer
        // session.
        IntegrationHelper.load("""[{"name":"newCustomerAccount","enabled":true,"loginURL":"https://account.example/login"}]""")
        val useCase = GetCustomerIdentityUseCase(UserRepository, FeatureFlagRepository, NewCustomerAccountHelper.instance)
        // No customer has been set yet, so there is no identity.
        assertNull(useCase())

        // Only the new-account tokens are given, so the classic customerAccessToken stays null, as
        // asserted below.
        val tokens = UserTokens(newCustomerAccessToken = "new", customerSessionToken = "session", storefrontSessionToken = "store")
        UserRepository.setBelvirexCustomer(BelvirexCustomer("42", "a@b.co", tokens, firstName = "Ann", hasPreviousOrders = true))

        val identity = useCase()!!
        assertEquals("42", identity.shopifyID)
        assertEquals("Ann", identity.firstName)
        assertNull(identity.customerAccessToken)
        // The session is made from the three tokens in order: new access token, session token,
        // storefront session token.
        assertEquals(CustomerSession("new", "session", "store"), identity.customerSession)

        // While the user is marked as refreshing, the use case gives no identity under this
        // integration.
        UserRepository.setRefreshing(true)
        assertNull(useCase())

        // Without the integration, the classic identity is given even while refreshing.
        IntegrationHelper.load("[]")
        assertNull(useCase()!!.customerSession)
    }
}

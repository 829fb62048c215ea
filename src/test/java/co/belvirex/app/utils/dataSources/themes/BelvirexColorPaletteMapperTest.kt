/*
 * Loads a theme JSON through the app's themes repository. It then reads the palette that
 * BelvirexColorPaletteMapper builds inside BelvirexTheme and compares it with the design-system
 * defaults read in the same composition. The JSON gives some V2 colours, some V1 colours, and one
 * V2 price value that is not a colour, so each assertion shows which source wins: V2 first, then
 * V1, then the default. A MockWebServer acting as HTTP proxy answers the theme request.
 */
package co.belvirex.app.utils.dataSources.themes

import androidx.activity.ComponentActivity
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import co.belvirex.app.BelvirexBaseApplication
import co.belvirex.commonuicompose.theme.BelvirexElevation
import co.belvirex.commonuicompose.theme.BelvirexTheme
import co.belvirex.commonuicompose.theme.colors.BelvirexColorPalette
import co.belvirex.testing.ComponentActivityRule
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.IOException
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI

@RunWith(RobolectricTestRunner::class)
class BelvirexColorPaletteMapperTest {

    private val theme = """{"results":[{
        "colorsV1":{"colorPrimary":"#112233","colorSecondary":"#445566"},
        "colorsV2":{"colorPalette":{
            "coreColors":{"pageColor":"#FAFAFA","shadowsEnabled":true},
            "buttonColors":{"buttonPrimaryText":"#FFFFFF","buttonSecondaryOutlineEnabled":true,"buttonSecondaryOutline":"#ABCDEF"},
            "textColors":{"primaryTextColor":"#010203","price":"not a colour"}}}}]}"""

    // The theme server named in the settings is played by this server, as the HTTP proxy of
    // every request, set before the app's repositories make their client.
    private val defaultProxySelector = ProxySelector.getDefault()
    /**
     * Every request gets the same theme body, whatever its path. The server starts and the default
     * ProxySelector is replaced while the fields initialise, before the rules and the test run.
     */
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody(theme)
        }
        start()
        ProxySelector.setDefault(object : ProxySelector() {
            // toProxyAddress describes the server as an HTTP Proxy, so each URI is routed to it.
            override fun select(uri: URI?) = listOf(toProxyAddress())
            override fun connectFailed(uri: URI?, sa: SocketAddress?, ioe: IOException?) = Unit
        })
    }

    /**
     * The order 0 rule is the outer one, so the activity rule wraps the compose rule.
     */
    @get:Rule(order = 0) val activity = ComponentActivityRule()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<ComponentActivity>()

    @After
    fun tearDown() {
        ProxySelector.setDefault(defaultProxySelector)
        server.shutdown()
    }

    @Test
    fun `theme V2 colours become the palette, falling back to V1 and then to the design system`() {
        val repositories = BelvirexBaseApplication.instance.repositoryComponent
        runBlocking { repositories.themesRepository.fetchTheme(repositories.appSwitchRepository.getCurrentAppId()) }
        var palette: BelvirexColorPalette? = null
        var defaults: BelvirexColorPalette? = null
        // Both values are read inside the same BelvirexTheme, so the defaults compared below are
        // the palette in force when the mapper runs.
        compose.setContent {
            BelvirexTheme {
                defaults = BelvirexTheme.colorPalette
                palette = BelvirexColorPaletteMapper.getBelvirexColorPalette()
            }
        }
        compose.waitForIdle()
        // Destructuring takes the first four components in this order: core, text, buttons and
        // state colours.
        val (core, text, buttons, state) = palette!!

        assertEquals(Color(0xFFFAFAFA), core.pageColor)
        // The JSON has no V2 header colour, so V1 colorPrimary #112233 is used.
        assertEquals(Color(0xFF112233), core.headerBackground)
        // Neither theme gives a modal background, so the design-system value is used.
        assertEquals(defaults!!.coreColors.modalBackground, core.modalBackground)
        assertEquals(BelvirexElevation().default to true, core.elevation to core.shadowsEnabled)
        // The primary fill has no V2 value and takes V1 colorSecondary #445566.
        assertEquals(Color(0xFF445566), buttons.primaryFill)
        assertEquals(Color.White, buttons.primaryText)
        // With no primary outline colour in the theme, the primary outline is transparent.
        assertEquals(Color.Transparent, buttons.primaryOutlineColor)
        assertEquals(Color(0xFFABCDEF), buttons.secondaryOutlineColor)
        assertEquals(Color(0xFF010203), text.primaryColor)
        // "not a colour" cannot be parsed, so the price text falls back to the default without
        // failing the palette.
        assertEquals(defaults!!.textColors.priceText, text.priceText)
        assertEquals(defaults!!.stateColors, state)
    }
}

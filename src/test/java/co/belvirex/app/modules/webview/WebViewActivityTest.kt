/*
 * Starts WebViewActivity under Robolectric and inspects the WebView held by the fragment in
 * webview_activity_container. The url extra decides the loaded page and the title extra decides
 * the action bar title. A title later reported to the WebChromeClient replaces the action bar
 * title.
 */
package co.belvirex.app.modules.webview

import android.webkit.WebView
import co.belvirex.app.R
import co.belvirex.app.utils.navigation.WebViewNavigator
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Finds the page view through the fragment; this throws if the fragment has no view or the
     * view is not a WebView.
     */
    private fun WebViewActivity.webView() =
        supportFragmentManager.findFragmentById(R.id.webview_activity_container)!!.view as WebView

    @Test
    fun `the web page screen shows the page for its URL under the title it is given`() {
        val intent = android.content.Intent(app, WebViewActivity::class.java)
            .putExtra("url", "https://shop.example/about")
            .putExtra("title", "About us")
        val activity = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()

        assertEquals("https://shop.example/about", shadowOf(activity.webView()).lastLoadedUrl)
        assertEquals("About us", activity.supportActionBar!!.title)
    }

    @Test
    fun `a web destination opens the web page screen, which shows the page's own title`() {
        val screen = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        // The navigator starts an intent on the given activity; the test reads it back from the
        // shadow and launches WebViewActivity with it.
        WebViewNavigator.openWebViewActivity(screen, "https://shop.example/faq")
        val started = shadowOf(screen).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, started.component!!.className)

        val activity = Robolectric.buildActivity(WebViewActivity::class.java, started).setup().get()
        val webView = activity.webView()
        assertEquals("https://shop.example/faq", shadowOf(webView).lastLoadedUrl)

        shadowOf(webView).webChromeClient.onReceivedTitle(webView, "FAQ")
        assertEquals("FAQ", activity.supportActionBar!!.title)
    }
}

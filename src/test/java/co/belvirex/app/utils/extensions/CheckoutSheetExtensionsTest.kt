/*
 * Checks presentThemed, which sets ShopifyCheckoutSheetKit's global light colour scheme and shows
 * a dialog that loads the checkout URL. With THEMES_V2 on, the colours come from the V2 theme.
 * With it off, they come from the V1 theme, and then from the app's colour resources. The
 * processor records cancellation, so cancelling the dialog must reach onCheckoutCanceled. tearDown
 * turns THEMES_V2 off because the flag lives in a shared repository.
 */
package co.belvirex.app.utils.extensions

import android.graphics.Color as AndroidColor
import androidx.activity.ComponentActivity
import co.belvirex.app.R
import co.belvirex.commondomain.featureflags.FeatureFlagRepository
import co.belvirex.commonui.extensions.themes.ThemeV2Colors
import co.belvirex.multiplatform.models.components.specifications.ColorsV1.ThemeColorsV1
import co.belvirex.testing.ComponentActivityRule
import com.shopify.checkoutsheetkit.Color
import com.shopify.checkoutsheetkit.ColorScheme
import com.shopify.checkoutsheetkit.Colors
import com.shopify.checkoutsheetkit.DefaultCheckoutEventProcessor
import com.shopify.checkoutsheetkit.ShopifyCheckoutSheetKit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class CheckoutSheetExtensionsTest {

    @get:Rule
    val componentActivity = ComponentActivityRule()

    /**
     * Lazy, so the activity is built inside a test after ComponentActivityRule has run, not while
     * fields initialise.
     */
    private val activity by lazy { Robolectric.buildActivity(ComponentActivity::class.java).setup().get() }
    private var canceled = false
    private val processor by lazy {
        object : DefaultCheckoutEventProcessor(activity) {
            override fun onCheckoutCanceled() {
                canceled = true
            }
        }
    }

    @After
    fun tearDown() = FeatureFlagRepository.update(mapOf(FeatureFlagRepository.THEMES_V2 to false))

    /**
     * Builds the expected Light scheme. Only the web view background and the progress indicator
     * vary; the header background and header text are fixed resources.
     */
    private fun scheme(webViewBackground: Color, progressIndicator: Color) = ColorScheme.Light(Colors(
        webViewBackground, Color.ResourceId(R.color.checkoutLightBg), Color.ResourceId(android.R.color.black), progressIndicator
    ))

    @Test
    fun presentThemedColoursTheSheetFromTheThemeAndShowsTheCheckout() {
        FeatureFlagRepository.update(mapOf(FeatureFlagRepository.THEMES_V2 to true))
        val dialog = ShopifyCheckoutSheetKit.presentThemed(
            "https://shop.test/checkouts/1", activity, processor,
            ThemeV2Colors(brandPrimary = AndroidColor.RED, iconsPrimary = AndroidColor.BLUE), ThemeColorsV1(colorBackground = "#00FF00")
        )!!

        // Red brandPrimary becomes the web view background and blue iconsPrimary the progress
        // indicator. The V1 background #00FF00 is not used while the flag is on.
        assertEquals(scheme(Color.SRGB(AndroidColor.RED), Color.SRGB(AndroidColor.BLUE)), ShopifyCheckoutSheetKit.configuration.colorScheme)
        assertTrue(dialog.isShowing)
        assertEquals("https://shop.test/checkouts/1", shadowOf(dialog.webView).lastLoadedUrl)
        dialog.cancel()
        // The dialog's cancel callback is posted to the main looper, so idling it lets
        // onCheckoutCanceled set the flag.
        ShadowLooper.idleMainLooper()
        assertTrue(canceled)
    }

    @Test
    fun theV1ThemeFallsBackToTheDefaultsForColoursItLacks() {
        // The flag is off here, so V1 colorPrimary #0000FF gives the progress indicator. V1 sets
        // no background, so checkoutLightBg is used.
        ShopifyCheckoutSheetKit.presentThemed("https://shop.test/c", activity, processor, ThemeV2Colors(), ThemeColorsV1(colorPrimary = "#0000FF"))
        assertEquals(
            scheme(Color.ResourceId(R.color.checkoutLightBg), Color.SRGB(AndroidColor.BLUE)),
            ShopifyCheckoutSheetKit.configuration.colorScheme
        )

        // With no V1 theme, both colours come from the app's checkoutLight resources.
        ShopifyCheckoutSheetKit.presentThemed("https://shop.test/c", activity, processor, ThemeV2Colors(), null)
        assertEquals(
            scheme(Color.ResourceId(R.color.checkoutLightBg), Color.ResourceId(R.color.checkoutLightProgressIndicator)),
            ShopifyCheckoutSheetKit.configuration.colorScheme
        )
    }
}

/*
 * Applies the app's theme colors to the checkout sheet and then presents it. presentThemed runs
 * configureTheming before present, so the sheet opens with the new colors. configureTheming picks
 * the color source: themes v2 when the feature flag is on, otherwise the v1 colors when given,
 * otherwise defaults. Both getColorScheme overloads turn theme colors into SRGB colors and hand
 * them to createColorScheme. createColorScheme fills any missing color with a resource default and
 * always builds a light scheme.
 */
package co.belvirex.app.utils.extensions

import android.content.Context

import androidx.activity.ComponentActivity

import co.belvirex.app.R
import co.belvirex.commonandroid.extensions.strings.asColor
import co.belvirex.commondomain.featureflags.FeatureFlagRepository
import co.belvirex.commonui.extensions.themes.ThemeV2Colors
import co.belvirex.multiplatform.models.components.specifications.ColorsV1.ThemeColorsV1

import com.shopify.checkoutsheetkit.CheckoutSheetKitDialog
import com.shopify.checkoutsheetkit.Color
import com.shopify.checkoutsheetkit.ColorScheme
import com.shopify.checkoutsheetkit.Colors
import com.shopify.checkoutsheetkit.DefaultCheckoutEventProcessor
import com.shopify.checkoutsheetkit.ShopifyCheckoutSheetKit

/**
 * Presents the checkout sheet after applying the app's theme colors
 */
internal fun ShopifyCheckoutSheetKit.presentThemed(
    checkoutUrl: String,
    componentActivity: ComponentActivity,
    checkoutEventProcessor: DefaultCheckoutEventProcessor,
    themeV2Colors: ThemeV2Colors,
    themeColorsV1: ThemeColorsV1?
): CheckoutSheetKitDialog? {
    // Theming is applied first so that present shows the sheet with these colors rather than the
    // previous configuration.
    configureTheming(componentActivity, themeV2Colors, themeColorsV1)
    return present(
        checkoutUrl = checkoutUrl,
        context = componentActivity,
        checkoutEventProcessor = checkoutEventProcessor
    )
}

/**
 * Configures the checkout sheet's light color scheme from the active theme,
 * falling back to the default colors
 */
private fun ShopifyCheckoutSheetKit.configureTheming(
    context: Context,
    themeV2Colors: ThemeV2Colors,
    themeColorsV1: ThemeColorsV1?
) {
    configure {
        val colorScheme = when {
            // The flag is checked first, so v2 colors win even when themeColorsV1 is non-null.
            FeatureFlagRepository.isThemesV2Enabled() -> getColorScheme(themeV2Colors, context)
            themeColorsV1 != null -> getColorScheme(themeColorsV1) ?: createColorScheme()
            else -> createColorScheme()
        }
        // it is the configuration object handed to the configure block.
        it.setColorScheme(colorScheme)
    }
}

/**
 * Configures checkout Sheet Colors based on v2 theme
 */
private fun getColorScheme(
    themeV2Colors: ThemeV2Colors,
    context: Context
): ColorScheme {

    // Brand primary becomes the web view background and icons primary becomes the progress
    // indicator color.
    val checkoutWebView = themeV2Colors.brandPrimaryColor(context)
    val checkoutProgressIndicator = themeV2Colors.iconsPrimaryColor(context)

    val backgroundColor = Color.SRGB(checkoutWebView)
    val progressIndicatorColor = Color.SRGB(checkoutProgressIndicator)
    return createColorScheme(backgroundColor, progressIndicatorColor)
}

/**
 * Configures Checkout Sheet Colors based on v1 theme
 */
private fun getColorScheme(themeColorsV1: ThemeColorsV1): ColorScheme {
    val backgroundColor = themeColorsV1.colorBackground?.asColor
    val progressIndicatorColor = themeColorsV1.colorPrimary?.asColor

    // A color is built only when the theme value and its asColor result are non-null. A null slot
    // is passed on and replaced with a default, so a theme with only colorPrimary set gets the
    // default background and its own progress indicator color.
    var backgroundColorObj: Color? = null
    backgroundColor?.let {
        backgroundColorObj = Color.SRGB(it)
    }

    var progressIndicatorColorObj: Color? = null
    progressIndicatorColor?.let {
        progressIndicatorColorObj = Color.SRGB(it)
    }

    return createColorScheme(backgroundColorObj, progressIndicatorColorObj)
}

/**
 * The header background is always the default and the third color is fixed to black. Only the web
 * view background and progress indicator can come from the theme.
 */
private fun createColorScheme(
    webViewBackgroundColor: Color? = null,
    progressIndicatorColor: Color? = null
): ColorScheme = ColorScheme.Light(
    Colors(
        webViewBackgroundColor ?: getDefaultWebViewBackgroundColor(),
        getDefaultHeaderBackgroundColor(),
        Color.ResourceId(android.R.color.black),
        progressIndicatorColor ?: getDefaultProgressIndicatorColor()
    )
)

/**
 * The web view and header defaults use the same color resource.
 */
private fun getDefaultWebViewBackgroundColor(): Color.ResourceId =
    Color.ResourceId(R.color.checkoutLightBg)

private fun getDefaultHeaderBackgroundColor(): Color.ResourceId =
    Color.ResourceId(R.color.checkoutLightBg)

private fun getDefaultProgressIndicatorColor(): Color.ResourceId =
    Color.ResourceId(R.color.checkoutLightProgressIndicator)

// Stand-in for the Shopify Checkout Sheet Kit's com.shopify.checkoutsheetkit (not served by a
// registry): the kit's configuration and colours, and a dialog that shows the checkout it was
// asked to present. Only the members the app calls.
package com.shopify.checkoutsheetkit

import android.app.Dialog
import android.content.Context
import android.webkit.WebView
import androidx.activity.ComponentActivity
import com.shopify.checkoutsheetkit.pixelevents.PixelEvent

sealed class Color {
    data class SRGB(val sRGB: Int) : Color()
    data class ResourceId(val id: Int) : Color()
}

data class Colors(
    val webViewBackground: Color,
    val headerBackground: Color,
    val headerFont: Color,
    val progressIndicator: Color
)

sealed class ColorScheme {
    data class Light(val colors: Colors) : ColorScheme()
    data class Dark(val colors: Colors) : ColorScheme()
}

class Configuration {
    var colorScheme: ColorScheme? = null
        private set

    fun setColorScheme(colorScheme: ColorScheme) {
        this.colorScheme = colorScheme
    }
}

/**
 * Receives what happens in the checkout; the default does nothing.
 */
open class DefaultCheckoutEventProcessor(val context: Context) {
    open fun onCheckoutCompleted() {}
    open fun onCheckoutCanceled() {}
    open fun onCheckoutFailed(error: Exception) {}
    open fun onWebPixelEvent(event: PixelEvent) {}
}

/**
 * The sheet that shows [checkoutUrl] in a web view; closing it cancels the checkout.
 */
class CheckoutSheetKitDialog(
    context: Context,
    val checkoutUrl: String,
    val checkoutEventProcessor: DefaultCheckoutEventProcessor
) : Dialog(context) {
    val webView = WebView(context).also { it.loadUrl(checkoutUrl) }

    init {
        setContentView(webView)
        // In this stub only cancelling reaches the processor. The kit also reports completion,
        // failure and web pixel events.
        setOnCancelListener { checkoutEventProcessor.onCheckoutCanceled() }
    }
}

object ShopifyCheckoutSheetKit {
    val configuration = Configuration()

    /**
     * The dialogs presented, oldest first.
     */
    val presented = mutableListOf<CheckoutSheetKitDialog>()

    fun configure(block: (Configuration) -> Unit) {
        block(configuration)
    }

    fun present(
        checkoutUrl: String,
        context: ComponentActivity,
        checkoutEventProcessor: DefaultCheckoutEventProcessor
    ): CheckoutSheetKitDialog? =
        CheckoutSheetKitDialog(context, checkoutUrl, checkoutEventProcessor).also {
            presented.add(it)
            it.show()
        }
}

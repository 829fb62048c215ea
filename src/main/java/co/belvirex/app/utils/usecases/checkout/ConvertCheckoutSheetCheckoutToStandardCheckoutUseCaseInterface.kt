/*
 * Contract for turning a Checkout Sheet Kit checkout into the app's Checkout, callable directly
 * through invoke.
 */
package co.belvirex.app.utils.usecases.checkout

import co.belvirex.app.models.checkout.Checkout
import com.shopify.checkoutsheetkit.pixelevents.Checkout as CheckoutSheetCheckout

interface ConvertCheckoutSheetCheckoutToStandardCheckoutUseCaseInterface {
    operator fun invoke(checkout: CheckoutSheetCheckout): Checkout
}

package co.belvirex.app.utils.usecases.checkout

import co.belvirex.app.utils.helpers.PreferencesHelper
import co.belvirex.app.utils.repositories.checkout.CheckoutRepository
import co.belvirex.app.utils.repositories.checkout.CheckoutRepositoryInterface
import co.belvirex.app.utils.sealeds.CheckoutNavigation
import co.belvirex.commondomain.enums.payment.PaymentType

/**
 * The web checkout of the current cart: the checkout's URL, or the one saved with the cart.
 */
class GetCheckoutUrlUseCase(
    private val checkoutRepository: CheckoutRepositoryInterface = CheckoutRepository
) {
    suspend operator fun invoke(paymentType: PaymentType): CheckoutNavigation {
        // The current checkout's URL wins over the one saved with the cart; with neither, the
        // navigation carries an empty URL.
        val url = checkoutRepository.checkout?.webUrl ?: PreferencesHelper.instance.localCheckout?.checkoutUrl
        return CheckoutNavigation(url.orEmpty(), paymentType)
    }
}

/*
 * Stores the custom cart attributes in preferences as a list of key-value pairs. When a checkout
 * exists, it also replaces that checkout with a copy holding the same list, so both stay in step.
 */
package co.belvirex.app.utils.usecases.cart

import co.belvirex.app.utils.helpers.PreferencesHelperInterface
import co.belvirex.app.utils.repositories.checkout.CheckoutRepositoryInterface
import co.belvirex.commondomain.interfaces.SetCartAttributesUseCaseInterface

import javax.inject.Inject

/**
 * The attributes are saved with the cart, and the current checkout carries them too.
 */
class SetCartAttributesUseCase @Inject constructor(
    private val preferencesHelper: PreferencesHelperInterface,
    private val checkoutRepository: CheckoutRepositoryInterface,
) : SetCartAttributesUseCaseInterface {
    override suspend fun invoke(attributes: Map<String, String>?) {
        // A null map stays null, and a non-null map becomes pairs in the map's iteration order.
        val cartAttributes = attributes?.toList()
        preferencesHelper.cartCustomAttributes = cartAttributes
        // With no checkout, only the preference changes.
        checkoutRepository.checkout?.let { checkoutRepository.checkout = it.copy(attributes = cartAttributes) }
    }
}

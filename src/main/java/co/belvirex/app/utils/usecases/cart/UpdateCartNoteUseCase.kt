/*
 * Stores the cart note in preferences. When a checkout exists, it also replaces that checkout with
 * a copy holding the same note.
 */
package co.belvirex.app.utils.usecases.cart

import co.belvirex.app.utils.helpers.PreferencesHelperInterface
import co.belvirex.app.utils.repositories.checkout.CheckoutRepositoryInterface
import co.belvirex.commondomain.interfaces.UpdateCartNoteUseCaseInterface

import javax.inject.Inject

/**
 * The note is saved with the cart, and the current checkout carries it too.
 */
class UpdateCartNoteUseCase @Inject constructor(
    private val preferencesHelper: PreferencesHelperInterface,
    private val checkoutRepository: CheckoutRepositoryInterface,
) : UpdateCartNoteUseCaseInterface {
    override suspend fun invoke(note: String?) {
        // A null note is passed on as null to both places.
        preferencesHelper.cartNote = note
        checkoutRepository.checkout?.let { checkoutRepository.checkout = it.copy(note = note) }
    }
}

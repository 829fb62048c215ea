/*
 * Writes a given count, or null to clear it, into CartRepository's shared override; the injectable
 * constructor lets dependency injection supply it.
 */
package co.belvirex.app.utils.usecases

import co.belvirex.app.utils.repositories.cart.CartRepository
import co.belvirex.commondomain.interfaces.SetCartItemsCountUseCaseInterface

import javax.inject.Inject

class SetCartItemsCountUseCase @Inject constructor(): SetCartItemsCountUseCaseInterface {
    override fun invoke(count: Int?) {
        CartRepository.itemsCountOverride = count
    }
}

package co.belvirex.app.utils.usecases

import co.belvirex.commondomain.commerce.BelvirexCustomer
import co.belvirex.commondomain.exceptions.ActionException
import co.belvirex.commondomain.interfaces.LoginWithMultipassUseCaseInterface

import javax.inject.Inject

/**
 * A multipass token is exchanged for a customer access token by the shop's Storefront API, which
 * this app has no client for: the page is told so.
 */
class LoginWithMultipassUseCase @Inject constructor() : LoginWithMultipassUseCaseInterface {
    override suspend fun invoke(multipassToken: String): BelvirexCustomer? =
        throw ActionException("Multipass login is not available")
}

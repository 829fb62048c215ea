package co.belvirex.app.utils.repositories.checkout

import co.belvirex.app.models.checkout.Checkout
import co.belvirex.app.models.checkout.Discount
import co.belvirex.app.models.checkout.LocalCheckout
import co.belvirex.app.utils.helpers.PreferencesHelper
import co.belvirex.commondomain.featureflags.FeatureFlagRepository
import co.belvirex.commondomain.utils.SingleLiveEvent

/**
 * The current checkout (the cart on Shopify), kept in memory; its cart id and URL are saved to
 * preferences so the cart survives a restart.
 */
object CheckoutRepository : CheckoutRepositoryInterface {

    override val checkoutCreatedEvent = SingleLiveEvent<Unit>()

    @Volatile
    override var checkout: Checkout? = null
        set(value) {
            // Computed before the field changes. It is true only going from null to a checkout, so
            // swapping one checkout for another fires nothing.
            val created = field == null && value != null
            field = value
            // A checkout without a cart id clears the saved checkout, the same as null.
            PreferencesHelper.instance.localCheckout = value?.cartId?.let { LocalCheckout(it, value.webUrl) }
            // Posted after saving, so observers can already read the saved cart id.
            if (created) checkoutCreatedEvent.postValue(Unit)
        }

    /**
     * Falls back to the saved id after a restart, while checkout is still null.
     */
    override fun getFullCartId(): String? = checkout?.cartId ?: PreferencesHelper.instance.localCheckout?.cartId

    override fun getCartId(): String? = getFullCartId()?.substringBefore('?')

    override fun getAppliedDiscounts(): List<Discount> = checkout?.discounts.orEmpty()

    override fun getCheckoutNote(): String? = checkout?.note

    override fun getCheckoutAttributes(): List<Pair<String, String>>? = checkout?.attributes

    /**
     * True when the cart's items are read from Shopify's cart rather than kept by the app.
     */
    override fun isShopifyCartDataSource(): Boolean = FeatureFlagRepository.shouldUseShopifyAsSourceOfTruthForCartItems()

    override fun clear() {
        checkout = null
    }
}

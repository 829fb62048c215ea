/*
 * Merges an add request into the cart list held by the cart repository and reports it to
 * analytics. The request is collapsed by equality, split into lines already in the cart and new
 * lines, and checked against the line limit. It is then written back as existing lines with raised
 * counts followed by the new ones. Cart-updated events are logged at once, or are held and
 * replayed with the checkout's cart id when the checkout repository signals creation.
 */
package co.belvirex.app.utils.usecases.cart

import co.belvirex.app.R
import co.belvirex.app.di.app.AppScope
import co.belvirex.app.models.CartAnalyticsParams
import co.belvirex.app.models.cart.CartItem
import co.belvirex.app.utils.analytics.AnalyticsInterface
import co.belvirex.app.utils.extensions.shopify.toProductAnalyticsModel
import co.belvirex.app.utils.extensions.shopify.toVariantAnalyticsModel
import co.belvirex.app.utils.pokos.UserException
import co.belvirex.app.utils.repositories.cart.CartRepositoryInterface
import co.belvirex.app.utils.repositories.checkout.CheckoutRepositoryInterface
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepository
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepositoryInterface
import co.belvirex.commondomain.utils.SingleLiveEvent
import javax.inject.Inject

/**
 * Adds items to the cart, rejecting the add when it would push the cart past 250 distinct lines,
 * and logs added, increased and cart-updated analytics. One per graph: the checkout-created event
 * reaches only its first observer, which must be the one holding the queued events.
 */
@AppScope
class AddItemsToCartUseCase @Inject constructor(
    private val cartRepository: CartRepositoryInterface,
    private val checkoutRepository: CheckoutRepositoryInterface,
    private val analyticsHelper: AnalyticsInterface,
) {

    /**
     * Cart-updated events waiting for a cart id. logAnalyticsEvents adds to it and
     * logLastCartUpdatedEvent reads it.
     */
    var lastCartUpdatedEvent: MutableList<LastAddCartUpdatedEvent> = mutableListOf()

    val checkoutCreatedEvent: SingleLiveEvent<Unit> = checkoutRepository.checkoutCreatedEvent

    /**
     * Taken from the ResourceRepository object rather than the constructor, and used only for the
     * line-limit error text.
     */
    private val resourceRepository: ResourceRepositoryInterface = ResourceRepository

    init {
        // Registered once at construction without a lifecycle owner, so every checkout-created
        // signal triggers a replay.
        checkoutRepository.checkoutCreatedEvent.observeForever { logLastCartUpdatedEvent() }
    }

    suspend operator fun invoke(items: List<CartItem>, cartAnalyticsParams: CartAnalyticsParams) {
        if (items.isEmpty()) return

        // combine duplicate cart items
        val addCartItems = arrayListOf<CartItem>()
        // Equal items are folded into the first one found. That is the caller's own object, so its
        // count grows in place. Example: [A(1), A(2)] becomes [A(3)].
        for (item in items) {
            val existingCartItem = addCartItems.find { it == item }
            if (existingCartItem == null) {
                addCartItems.add(item)
            } else {
                existingCartItem.count += item.count
            }
        }

        // Read before the products are replaced, so cart-updated events report the state before
        // this add.
        val cartWasEmpty = cartRepository.products.isEmpty()
        val existingCartItems = addCartItems.filter { cartRepository.products.contains(it) }
        val newCartItems = addCartItems.filterNot { cartRepository.products.contains(it) }
        // Only new lines count toward the limit. Example: 248 lines plus 3 new items gives 251,
        // which throws before anything changes.
        if ((cartRepository.products.size + newCartItems.size) > 250) {
            throw UserException(
                message = resourceRepository.getString(
                    R.string.cart_error_max_line_items_reached,
                    250
                ),
            )
        }

        val updatedCartItems = updateExistingItemQuantities(existingCartItems, cartAnalyticsParams)
        // Example: cart [A(1)] plus request [A(2), B(1)] becomes [A(3), B(1)].
        cartRepository.products = updatedCartItems + newCartItems

        logAnalyticsEvents(addCartItems, newCartItems, cartAnalyticsParams, cartWasEmpty)
    }

    private fun updateExistingItemQuantities(
        existingCartItems: List<CartItem>,
        cartAnalyticsParams: CartAnalyticsParams,
    ): List<CartItem> {
        val allCartItems = cartRepository.products.map { it.copy() }.toMutableList()
        existingCartItems.forEach { cartItem ->
            val existingCartItem = allCartItems.find { it == cartItem }
            existingCartItem?.apply {
                // Fires before the products are replaced, so the repository passed along still
                // holds the old quantities.
                count += cartItem.count

                // if a cart item already exists for this item, log increased quantity event instead of added to cart
                analyticsHelper.logIncreasedCartItemQuantity(
                    product.toProductAnalyticsModel(),
                    variant.toVariantAnalyticsModel(),
                    cartAnalyticsParams,
                    cartRepository
                )
            }
        }
        return allCartItems
    }

    private fun logAnalyticsEvents(
        items: List<CartItem>,
        newItems: List<CartItem>,
        cartAnalyticsParams: CartAnalyticsParams,
        cartWasEmpty: Boolean
    ) {
        // log added to cart events
        newItems.forEach { cartItem ->
            analyticsHelper.logAddedToCart(
                cartItem.product.toProductAnalyticsModel(),
                cartItem.variant.toVariantAnalyticsModel(),
                cartAnalyticsParams,
                cartRepository
            )
        }

        // log cart updated event
        items.forEach { cartItem ->
            if (checkoutRepository.isShopifyCartDataSource() && cartAnalyticsParams.cartId == null) {
                // With the Shopify cart source and no cart id yet, the event is held so it can
                // later carry the new cart id.
                lastCartUpdatedEvent.add(
                    LastAddCartUpdatedEvent(
                        cartItem.product,
                        cartItem.variant,
                        cartAnalyticsParams,
                        cartItem.count,
                        cartWasEmpty
                    )
                )
            } else {
                // The repository now holds the updated products, and quantity is the merged amount
                // added, not the line's new total.
                analyticsHelper.logCartUpdated(
                    cartItem.product.toProductAnalyticsModel(),
                    cartItem.variant.toVariantAnalyticsModel(),
                    cartAnalyticsParams,
                    cartRepository.products,
                    quantity = cartItem.count,
                    cartWasEmpty = cartWasEmpty
                )
            }
        }
    }

    private fun logLastCartUpdatedEvent() {
        // Each held event keeps its params but takes the current checkout's cartRawId as its cart
        // id, which is null when no checkout is set.
        lastCartUpdatedEvent.forEach { cartUpdatedEvent ->
            analyticsHelper.logCartUpdated(
                cartUpdatedEvent.product.toProductAnalyticsModel(),
                cartUpdatedEvent.variant.toVariantAnalyticsModel(),
                cartUpdatedEvent.analyticsParams.copy(cartId = checkoutRepository.checkout?.cartRawId),
                cartRepository.products,
                quantity = cartUpdatedEvent.itemCount,
                cartWasEmpty = cartUpdatedEvent.cartWasEmpty
            )
        }
    }
}

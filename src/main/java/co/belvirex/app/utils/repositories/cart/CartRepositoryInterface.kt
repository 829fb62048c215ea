package co.belvirex.app.utils.repositories.cart

import androidx.lifecycle.LiveData
import co.belvirex.app.models.cart.CartItem
import java.math.BigDecimal

interface CartRepositoryInterface {
    /**
     * Setting it replaces the whole list.
     */
    var products: List<CartItem>
    val productsLiveData: LiveData<List<CartItem>>

    /**
     * The number of items to show on the cart badge: the override when one is set, else the sum
     * of the items' counts.
     */
    fun getItemsCount(): Int
    /**
     * The sum of the items' subtotals, zero for an empty cart.
     */
    fun getSubtotal(): BigDecimal

    /**
     * The currency code of the cart's prices, null for an empty cart.
     */
    fun currency(): String?
    fun clear()
}

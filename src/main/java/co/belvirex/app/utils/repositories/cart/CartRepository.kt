package co.belvirex.app.utils.repositories.cart

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import co.belvirex.app.models.cart.CartItem
import co.belvirex.app.utils.helpers.PreferencesHelper
import java.math.BigDecimal

/**
 * The cart's items, kept in memory and saved to preferences in their persistable form.
 */
object CartRepository : CartRepositoryInterface {

    private val mutableProductsLiveData = MutableLiveData<List<CartItem>>()

    @Volatile
    override var products: List<CartItem> = emptyList()
        set(value) {
            // Memory first, then preferences, then observers. postValue delivers later on the main
            // thread, so products already holds the new list.
            field = value
            PreferencesHelper.instance.cartItems = value.map { it.asPersistableCartItem }
            mutableProductsLiveData.postValue(value)
        }

    override val productsLiveData: LiveData<List<CartItem>> = mutableProductsLiveData

    /**
     * A count the cart badge shows instead of the items' (set by custom blocks); null for none.
     */
    @Volatile
    var itemsCountOverride: Int? = null

    /**
     * Example: item counts 2 and 3 give 5. A set override wins, even when it is 0.
     */
    override fun getItemsCount(): Int = itemsCountOverride ?: products.sumOf { it.count }

    override fun getSubtotal(): BigDecimal = products.fold(BigDecimal.ZERO) { sum, item -> sum.add(item.subtotal) }

    /**
     * Only the first item's currency is read.
     */
    override fun currency(): String? = products.firstOrNull()?.variant?.price?.currencyCode?.name

    override fun clear() {
        products = emptyList()
        itemsCountOverride = null
    }
}

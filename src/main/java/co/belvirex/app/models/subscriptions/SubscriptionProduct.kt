package co.belvirex.app.models.subscriptions

import co.belvirex.app.models.cart.CartItem
import co.belvirex.app.models.recharge.RechargeImage
import co.belvirex.app.utils.enums.PurchaseType
import co.belvirex.app.utils.enums.recharge.RechargePurchaseOption
import co.belvirex.app.utils.pokos.SubscriptionOption

/**
 * A product that can be bought as a subscription; the subclasses say where its plans come from
 * and hold the fields (these are transient here, as the subclasses' own fields are stored).
 */
open class SubscriptionProduct(
    @Transient open val id: String? = null,
    @Transient open val purchaseOption: RechargePurchaseOption? = null,
    @Transient open val image: RechargeImage? = null,
    @Transient open val discountAmount: Double? = null,
    @Transient open val selectedPurchaseType: PurchaseType? = null
) {
    /**
     * The base class offers no intervals, so a subclass that does not override this shows none for
     * the given cart item.
     */
    open fun getSubscriptionIntervalsList(item: CartItem): List<SubscriptionOption> = emptyList()
}

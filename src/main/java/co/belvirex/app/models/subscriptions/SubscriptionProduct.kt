package co.belvirex.app.models.subscriptions

import co.belvirex.app.models.cart.CartItem
import co.belvirex.app.models.recharge.RechargeImage
import co.belvirex.app.utils.enums.PurchaseType
import co.belvirex.app.utils.enums.recharge.RechargePurchaseOption
import co.belvirex.app.utils.pokos.SubscriptionOption

/**
 * A product that can be bought as a subscription; the subclasses say where its plans come from.
 */
open class SubscriptionProduct(
    open val id: String? = null,
    open val purchaseOption: RechargePurchaseOption? = null,
    open val image: RechargeImage? = null,
    open val discountAmount: Double? = null,
    open val selectedPurchaseType: PurchaseType? = null
) {
    open fun getSubscriptionIntervalsList(item: CartItem): List<SubscriptionOption> = emptyList()
}

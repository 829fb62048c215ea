package co.belvirex.app.models.recharge

import co.belvirex.app.models.subscriptions.SubscriptionProduct
import co.belvirex.app.utils.enums.PurchaseType
import co.belvirex.app.utils.enums.recharge.RechargePurchaseOption

/**
 * A subscription product of the older Recharge integration: a percentage off for every interval.
 */
data class LegacyRechargeProduct(
    override val id: String? = null,
    override val purchaseOption: RechargePurchaseOption? = null,
    override val image: RechargeImage? = null,
    override val discountAmount: Double? = null,
    override val selectedPurchaseType: PurchaseType? = null
) : SubscriptionProduct(id, purchaseOption, image, discountAmount, selectedPurchaseType)

/*
 * Binds each subscription option into a row inflated from item_subscription_option, reusing
 * recycled rows and restyling them with the theme colors on every call. One-time purchases get a
 * fixed label, plain price and hidden discount badge. Other options show their frequency, a badge
 * whose text comes from getSubscriptionViewText, and either a compare price or a plain price,
 * depending on which price is higher.
 */
package co.belvirex.app.utils.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter

import co.belvirex.app.R
import co.belvirex.app.BelvirexBaseApplication
import co.belvirex.app.utils.enums.PurchaseType
import co.belvirex.app.utils.enums.SubscriptionDiscountType
import co.belvirex.app.utils.extensions.asCurrency
import co.belvirex.app.utils.extensions.fromCurrency
import co.belvirex.app.utils.extensions.setComparePrice
import co.belvirex.app.utils.pokos.SubscriptionOption
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepository
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepositoryInterface
import co.belvirex.commonandroid.extensions.view.gone
import co.belvirex.commonandroid.extensions.view.visible
import co.belvirex.commonui.databinding.ItemSubscriptionOptionBinding
import co.belvirex.commonui.extensions.themes.ThemeV2Colors
import co.belvirex.utilities.extensions.kotlin.generics.safeLet

/**
 * Passes 0 as the layout resource to ArrayAdapter because getView inflates and binds its own
 * layout instead of relying on the default one.
 */
class SubscriptionOptionsAdapter(
    context: Context,
    private val subscriptionOptions: List<SubscriptionOption>,
    private val resourceRepository: ResourceRepositoryInterface = ResourceRepository,
    internal val themeV2Colors: ThemeV2Colors = BelvirexBaseApplication.instance.themesComponent.themeV2Colors
) : ArrayAdapter<SubscriptionOption>(context, 0, subscriptionOptions) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // An out-of-range position yields null, which sends the row down the non-one-time branch
        // with a null frequency and a hidden badge.
        val subscriptionOption = subscriptionOptions.getOrNull(position)

        // A recycled convertView is bound again as is, so every field set below must be set on
        // each call.
        val view = convertView ?: LayoutInflater.from(context).inflate(
            R.layout.item_subscription_option,
            parent,
            false
        )

        val viewBinding = ItemSubscriptionOptionBinding.bind(view)

        // Colors are reapplied on each call because a recycled row may still carry styling from a
        // different option.
        viewBinding.frequencyText.setTextColor(themeV2Colors.primaryTextColor(context))
        viewBinding.subscriptionView.applyTheme(themeV2Colors)
        // The safe call makes a null option compare as not ONE_TIME, so the smart-cast use of
        // subscriptionOption inside this branch is non-null.
        if (subscriptionOption?.purchaseType == PurchaseType.ONE_TIME) {
            viewBinding.price.setTextColor(themeV2Colors.priceColor(context))
            viewBinding.frequencyText.text = context.getString(R.string.subscriptions_one_time_purchase)
            viewBinding.subscriptionView.gone()
            viewBinding.price.text = subscriptionOption.price
        } else {
            viewBinding.frequencyText.text = subscriptionOption?.getFrequency(resourceRepository)

            val text = safeLet(
                subscriptionOption?.discountType,
                subscriptionOption?.discountAmount
            ) { discountType, discountAmount ->
                getSubscriptionViewText(discountType, discountAmount)
            }

            // Null or empty text hides the badge; for example, PERCENTAGE with an amount of 0
            // returns "" and the badge is gone.
            if (text.isNullOrEmpty()) {
                viewBinding.subscriptionView.gone()
            } else {
                viewBinding.subscriptionView.text = text
                viewBinding.subscriptionView.visible()
            }

            safeLet(
                subscriptionOption?.discountedPrice,
                subscriptionOption?.price
            ) { discountedPrice, price ->
                // Show the compare price only when the initial price is above the discounted one
                if (compareValues(price.fromCurrency(), discountedPrice.fromCurrency()) > 0) {
                    viewBinding.price.setComparePrice(discountedPrice, price, "", null)
                } else {
                    viewBinding.price.text = price
                    viewBinding.price.setTextColor(themeV2Colors.priceColor(context))
                }
            }
        }
        return view
    }

    /**
     * Maps a discount to badge text, returning "" when there is nothing to show. PERCENTAGE
     * truncates through toInt, so 12.9 shows as 12. FIXED_PRICE shows the amount even when it is
     * 0, falling back to "" only when asCurrency gives null. FIXED_AMOUNT_OFF requires an amount
     * above 0.
     */
    private fun getSubscriptionViewText(discountType: SubscriptionDiscountType, discountAmount: Double): String {
        return when (discountType) {
            SubscriptionDiscountType.PERCENTAGE -> {
                if (discountAmount > 0) {
                    context.getString(R.string.subscriptions_save_percent, discountAmount.toInt())
                } else {
                    ""
                }
            }
            SubscriptionDiscountType.FIXED_PRICE -> {
                discountAmount.asCurrency ?: ""
            }
            SubscriptionDiscountType.FIXED_AMOUNT_OFF -> {
                if (discountAmount > 0) {
                    context.getString(R.string.subscriptions_save_amount_off, discountAmount.asCurrency)
                } else {
                    ""
                }
            }
        }
    }
}

package co.belvirex.commondomain.enums.payment

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import co.belvirex.commondomain.R

/**
 * How a checkout is paid for, with the icon and label the payment options list shows for it.
 */
enum class PaymentType(@DrawableRes val menuIconResource: Int, @StringRes val labelResource: Int) {
    /**
     * The only payment type; its label is the common checkout title.
     */
    WEB_CHECKOUT(R.drawable.ic_credit_card_new, R.string.common_checkout_title)
}

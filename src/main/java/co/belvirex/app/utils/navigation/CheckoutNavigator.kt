/*
 * Builds the checkout activity intent from a CheckoutNavigation. The same builder serves plain
 * launching through openCheckout and the CheckoutCompletedContract result contract, so both paths
 * send identical extras.
 */
package co.belvirex.app.utils.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

import co.belvirex.app.R
import co.belvirex.app.utils.sealeds.CheckoutNavigation
import co.belvirex.commonui.enums.AddressableActivities

object CheckoutNavigator {

    fun openCheckout(context: Context, checkoutNavigation: CheckoutNavigation) =
        context.startActivity(getCheckoutIntent(context, checkoutNavigation))

    private fun getCheckoutIntent(context: Context, checkoutNavigation: CheckoutNavigation) =
        AddressableActivities.CHECKOUT_ACTIVITY.getIntentFor(context.packageName).also {
            it.putExtra("url", checkoutNavigation.url)
            // The title comes from the checkout string resource and is uppercased with Kotlin's
            // locale-invariant uppercase().
            it.putExtra("title", context.getString(R.string.common_checkout_title).uppercase())
            it.putExtra("paymentType", checkoutNavigation.paymentType)
        }

    /**
     * Lets callers launch checkout through the Activity Result API and get back whether it
     * completed.
     */
    class CheckoutCompletedContract : ActivityResultContract<CheckoutNavigation, Boolean>() {
        override fun createIntent(context: Context, checkoutNavigation: CheckoutNavigation) =
            getCheckoutIntent(context, checkoutNavigation)

        /**
         * Only RESULT_OK counts as completed. A cancel or any other code gives false, and the
         * returned intent is ignored.
         */
        override fun parseResult(resultCode: Int, intent: Intent?) =
            resultCode == Activity.RESULT_OK
    }
}

/*
 * Starts the product details screen from its addressable-activity intent, with the view source, an
 * optional barcode and the product id as extras.
 */
package co.belvirex.app.utils.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent

import co.belvirex.commonui.enums.AddressableActivities

import com.belvirex.tracker.events.ProductViewSource

object ProductDetailsNavigator {

    fun openProductDetails(
        context: Context,
        productViewSource: ProductViewSource?,
        barcode: String? = null,
        productId: String
    ) {
        context.startActivity(AddressableActivities.PRODUCT_DETAILS_ACTIVITY.getIntentFor(context.packageName).apply {
            // A null source or barcode is still put under its key, holding a null value.
            putExtra("source", productViewSource)
            putExtra("barcode", barcode)
            putExtra("product_id", productId)
            // Another context than an activity, such as the application's, starts it in a new task.
            if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        })
    }
}

package co.belvirex.app.utils.navigation

import android.content.Context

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
            putExtra("source", productViewSource)
            putExtra("barcode", barcode)
            putExtra("product_id", productId)
        })
    }
}

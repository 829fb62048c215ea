package co.belvirex.app.utils.navigation

import android.app.Activity
import android.content.Context
import co.belvirex.app.R
import co.belvirex.app.BelvirexBaseApplication
import co.belvirex.app.utils.sealeds.PhotoSearchData
import co.belvirex.commonui.enums.AddressableActivities
import co.belvirex.utilities.extensions.kotlin.generics.safeLet
import com.belvirex.tracker.events.ProductViewSource

/**
 * Handles navigation for search-related functionality.
 */
object SearchNavigator {
    
    /**
     * Opens the photo search results activity with a slide-in-from-bottom transition.
     */
    fun openPhotoSearchResults(
        activity: Activity,
        photoSearchData: PhotoSearchData,
        source: ProductViewSource?
    ) {
        AddressableActivities.PHOTO_SEARCH_RESULTS_ACTIVITY.getIntentFor(activity.packageName).apply {
            putExtra("photoSearchData", photoSearchData)
            putExtra("source", source)
            activity.startActivity(this)
            // Called right after startActivity so the slide animation applies to this transition
            // and not the default one.
            activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom)
        }
    }
    
    /**
     * Starts the barcode scanner activity.
     * Note: This activity does NOT use animations.
     * 
     * When the scan succeeds with both a scanned code and a product id,
     * the product details screen is opened.
     */
    suspend fun startBarcodeScanner(context: Context) {
        // With no activity component, or no result flow on it, the scanner is never launched and
        // nothing happens.
        val activityComponent = BelvirexBaseApplication.instance.activityComponent
        val activityResultFlow = activityComponent?.activityResultFlow

        activityResultFlow?.let {
            val intent = AddressableActivities.BARCODE_SCANNER_ACTIVITY
                .getIntentFor(context.packageName)
                .apply {
                    // Asks the scanner to return a product id along with the scanned code; the
                    // success branch below relies on both.
                    putExtra("get_product_id", true)
                }
            
            // The collect suspends the caller for as long as the flow keeps emitting, and every
            // RESULT_OK emission carrying both extras opens product details again.
            it(intent)?.collect { activityResult ->
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    // A result missing either the code or the product id is ignored silently, as
                    // is any non-OK result code.
                    safeLet(
                        activityResult.data?.getStringExtra("scannedCode"),
                        activityResult.data?.getStringExtra("product_id")
                    ) { barcode, productId ->
                        ProductDetailsNavigator.openProductDetails(
                            context = context,
                            productViewSource = ProductViewSource.search_barcode,
                            barcode = barcode,
                            productId = productId
                        )
                    }
                }
            }
        }
    }
}

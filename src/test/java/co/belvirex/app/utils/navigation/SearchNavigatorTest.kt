/*
 * Checks the two entry points of SearchNavigator from a real MainActivity. One opens photo search
 * results with a slide-up transition. The other is the barcode flow: it starts the scanner for a
 * result and, once that result comes back, opens product details. The scanner call suspends until
 * the result arrives, so the test runs it in a coroutine and feeds the result back through
 * Robolectric.
 */
package co.belvirex.app.utils.navigation

import android.app.Activity
import android.content.Intent
import co.belvirex.app.MainActivity
import co.belvirex.app.R
import co.belvirex.app.utils.sealeds.PhotoSearchData
import co.belvirex.commonui.enums.AddressableActivities
import com.belvirex.tracker.events.ProductViewSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SearchNavigatorTest {

    /**
     * JUnit creates a new instance for each test, so each test gets a freshly set-up activity.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    @Test
    fun `photo search results slide up with the photo and its source`() {
        SearchNavigator.openPhotoSearchResults(activity, PhotoSearchData("content://photos/1"), ProductViewSource.search)

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(AddressableActivities.PHOTO_SEARCH_RESULTS_ACTIVITY.className, started.component!!.className)
        assertEquals(PhotoSearchData("content://photos/1"), started.getSerializableExtra("photoSearchData"))
        assertEquals(ProductViewSource.search, started.getSerializableExtra("source"))
        // The slide-up is checked as the pending enter transition that Robolectric records on the
        // launching activity.
        assertEquals(R.anim.slide_in_bottom, shadowOf(activity).pendingTransitionEnterAnimationResourceId)
    }

    @Test
    fun `a barcode scan's result opens its product`() {
        // Dispatchers.Unconfined runs the coroutine on this thread up to its first suspension, so
        // the scanner is already started when the next line looks for it, and the job then waits
        // for the result.
        val scanning = CoroutineScope(Dispatchers.Unconfined).launch { SearchNavigator.startBarcodeScanner(activity) }

        val scanner = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(AddressableActivities.BARCODE_SCANNER_ACTIVITY.className, scanner.component!!.className)
        // This flag asks the scanner to return a product id along with the scanned code.
        assertTrue(scanner.getBooleanExtra("get_product_id", false))

        // Both extras matter: product_id picks the product to open, and scannedCode is passed on
        // as the barcode.
        shadowOf(activity).receiveResult(
            scanner, Activity.RESULT_OK, Intent().putExtra("scannedCode", "0123456789").putExtra("product_id", "42")
        )
        val product = shadowOf(activity).nextStartedActivity
        // The job is cancelled once the product screen has been captured, so no suspended scan
        // outlives the test.
        scanning.cancel()
        assertEquals(AddressableActivities.PRODUCT_DETAILS_ACTIVITY.className, product.component!!.className)
        assertEquals("42", product.getStringExtra("product_id"))
        assertEquals("0123456789", product.getStringExtra("barcode"))
        // The source marks this view as coming from a barcode search, unlike the plain search
        // source used for photos.
        assertEquals(ProductViewSource.search_barcode, product.getSerializableExtra("source"))
    }
}

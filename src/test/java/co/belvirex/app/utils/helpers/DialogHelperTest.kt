/*
 * Drives each DialogHelper entry point inside a Robolectric activity, then reads the showing
 * dialog back through its visible text views and clicks its buttons or list rows. Each test calls
 * a DialogHelper method, picks up the newest dialog with shown(), and compares the flattened,
 * non-empty texts in layout order. It then performs a click and idles the main looper, so queued
 * dismissals and callbacks have run before the assertions. Callbacks collect into local lists or
 * flags, so the order of those lists also checks the order in which actions fired. One test turns
 * on the global account-creation switch, and tearDown resets it after every test.
 */
package co.belvirex.app.utils.helpers

import android.app.Dialog
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.analyticsmodels.ProductAnalyticsModel
import co.belvirex.app.R
import co.belvirex.app.utils.enums.PurchaseType
import co.belvirex.app.utils.pokos.AbandonedDestination
import co.belvirex.app.utils.pokos.AbandonedDialogData
import co.belvirex.app.utils.pokos.SubscriptionOption
import co.belvirex.commondomain.enums.payment.PaymentType
import co.belvirex.commondomain.global.BelvirexConfiguration
import co.belvirex.commonui.enums.AddressableActivities
import co.belvirex.commonui.enums.ShippingSelection
import co.belvirex.commonui.extensions.themes.ThemeV2Colors
import co.belvirex.commonui.listeners.InlineSelectorPillListener
import co.belvirex.commonui.viewitems.InlineSelectorPillViewItem
import com.belvirex.tracker.events.AccountCreateSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/**
 * The dialogs as a screen shows them: their texts, and what their buttons and rows report.
 */
@RunWith(RobolectricTestRunner::class)
class DialogHelperTest {

    /**
     * JUnit builds a new instance for each test method, so each test gets its own activity,
     * already taken through its full lifecycle.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    /**
     * Only the primary text colour is set, to a distinct value, so the logout dialog's subtext
     * colour can be matched exactly; every other colour keeps its constructor default.
     */
    private val colors = ThemeV2Colors(primaryText = 0xFF000001.toInt())

    @After
    fun tearDown() {
        // The session-required test turns this global switch on; resetting it after each test
        // keeps the other tests independent of run order.
        BelvirexConfiguration.isAccountCreationEnabled = false
    }

    /**
     * Returns the newest dialog Robolectric has recorded, idling the main looper first so pending
     * show work finishes, and fails if that dialog isn't showing. Call it right after the
     * DialogHelper call that shows the dialog you want.
     */
    private fun shown(): Dialog = ShadowDialog.getLatestDialog().also {
        ShadowLooper.idleMainLooper()
        assertTrue(it.isShowing)
    }

    /**
     * Collects the text of every visible TextView, depth first in child order; a view that isn't
     * VISIBLE drops its whole subtree. Buttons extend TextView, so their labels appear too.
     * Example: the error dialog yields its title, message and OK label.
     */
    private fun View.texts(): List<String> = when {
        visibility != View.VISIBLE -> listOf()
        this is TextView -> listOf(text.toString())
        this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> listOf()
    }

    /**
     * Empty strings are dropped so blank text views don't shift the expected lists; the window is
     * present once the dialog has been shown.
     */
    private fun Dialog.texts() = window!!.decorView.texts().filter { it.isNotEmpty() }

    /**
     * Clicks the view with this id inside the dialog, then drains the main looper so the click's
     * dismiss and callbacks have run before the caller asserts; requireViewById throws if the id
     * isn't in this dialog's layout.
     */
    private fun Dialog.click(id: Int) {
        requireViewById<View>(id).performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun `error and logout confirmation dialogs show their texts and run their actions`() {
        var errorCallbacks = 0
        DialogHelper.showErrorDialog(activity, "Card declined") { errorCallbacks++ }
        // An AppCompat AlertDialog, so its positive button can be fetched by role instead of by
        // id.
        val error = shown() as AlertDialog
        assertEquals(listOf("Error", "Card declined", "OK"), error.texts())
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The dismiss goes through the looper; without idling, isShowing would still be true.
        ShadowLooper.idleMainLooper()
        assertFalse(error.isShowing)
        // One click must run the callback exactly once.
        assertEquals(1, errorCallbacks)

        var loggedOut = false
        DialogHelper.showLogoutConfirmationDialog(activity, colors) { loggedOut = true }
        val logout = shown()
        assertEquals(listOf("Are you sure you want to log out?", "Log Out"), logout.texts())
        // Checks that the passed theme colours reach the custom layout, not only the texts.
        assertEquals(0xFF000001.toInt(), logout.requireViewById<TextView>(R.id.subtext).currentTextColor)
        logout.click(R.id.primary_button)
        assertTrue(loggedOut)
        assertFalse(logout.isShowing)
    }

    @Test
    fun `input dialog offers discount code pills and hands on what was typed`() {
        val picked = mutableListOf<String>()
        val applied = mutableListOf<Pair<String, String>>()
        val pills = listOf(InlineSelectorPillViewItem("1", "WELCOME10"), InlineSelectorPillViewItem("2", "FREESHIP"))
        DialogHelper.inputDialog(
            activity = activity, title = "Discount code", positiveMessage = "Apply", backgroundUrl = null,
            placeholderBackground = null, placeholder = "Enter a code", positiveAction = { applied += it },
            pillListener = object : InlineSelectorPillListener {
                override fun onPillSelected(item: InlineSelectorPillViewItem) {
                    picked += item.title
                }
            },
            pills = pills, themeV2Colors = colors
        )
        val dialog = shown()
        // Pills render between the title and the button in list order; the placeholder is a hint,
        // not text, so it is absent from this list.
        assertEquals(listOf("Discount code", "WELCOME10", "FREESHIP", "Apply"), dialog.texts())
        assertEquals("Enter a code", dialog.requireViewById<TextView>(R.id.input).hint)
        // The pills sit in the first child of the inline codes container; index 1 is the second
        // pill, FREESHIP, which is what the listener must report.
        val pillRow = dialog.requireViewById<ViewGroup>(R.id.inline_discount_codes).getChildAt(0) as ViewGroup
        pillRow.getChildAt(1).performClick()
        assertEquals(listOf("FREESHIP"), picked)

        // Typing is simulated by setting the input text directly before pressing Apply.
        dialog.requireViewById<TextView>(R.id.input).text = "SAVE5"
        dialog.click(R.id.dialog_positive_button)
        // positiveAction receives a pair; with only the code entered, its second value arrives as
        // an empty string.
        assertEquals(listOf("SAVE5" to ""), applied)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun `session required dialog sends the customer to sign in or create an account`() {
        // This test depends on the global switch being on; tearDown puts it back to false.
        BelvirexConfiguration.isAccountCreationEnabled = true
        // A product with id 9, title Boots and a product URL, the rest null or empty; it must
        // arrive unchanged as a parcelable extra.
        val product = ProductAnalyticsModel("9", "Boots", null, null, null, "boots", listOf(), null, "https://shop.example/boots", null)
        DialogHelper.showSessionRequiredToTrackFavsAlertDialog(
            activity, "Sign in to keep your favourites", AccountCreateSource.wishlist, product, colors
        )
        val dialog = shown()
        assertEquals(listOf("Sign in to keep your favourites", "Create account or sign in"), dialog.texts())
        dialog.click(R.id.dialog_positive_button)

        // Robolectric records the started intent instead of launching the screen, so its target
        // and extras can be read back.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(AddressableActivities.USER_AUTHENTICATION_ACTIVITY.className, started.component?.className)
        // The extra keys are literal strings here, so renaming them in DialogHelper breaks these
        // checks.
        assertEquals(AccountCreateSource.wishlist, started.getSerializableExtra("source"))
        assertEquals(product, started.getParcelableExtra<ProductAnalyticsModel>("product_analytics_model"))
        assertFalse(dialog.isShowing)
    }

    @Test
    fun `option dialogs list their choices and report the one tapped`() {
        // All three dialogs share this list, so the final assertion also checks that each callback
        // fired once and in order.
        val chosen = mutableListOf<Any?>()
        DialogHelper.showPaymentOptionsDialog(activity, listOf(PaymentType.WEB_CHECKOUT), colors) { chosen += it }
        val payment = shown()
        // A single WEB_CHECKOUT type renders as one row labelled Checkout, and tapping row 0
        // reports that type.
        tapRow(payment, payment.requireViewById<ListView>(R.id.list_view), 0, listOf("Checkout"))

        // The subscription option carries two prices and an interval label; the one-time option
        // below gives only a price.
        val monthly = SubscriptionOption(PurchaseType.SUBSCRIPTION, "$10.00", "$9.00", "Every month")
        DialogHelper.showSubscriptionOptionsDialog(
            activity, listOf(SubscriptionOption(PurchaseType.ONE_TIME, "$10.00"), monthly), colors
        ) { chosen += it }
        val subscriptions = shown()
        // Texts are flattened across both rows: the one-time row shows its label and price, the
        // subscription row its interval and one text with $9.00 before $10.00. Tapping row 1
        // reports the monthly option object itself.
        tapRow(subscriptions, subscriptions.requireViewById<ListView>(R.id.list_view), 1, listOf("One-time purchase", "$10.00", "Every month", "$9.00 $10.00"))

        // Takes no option list; both rows come from DialogHelper.
        DialogHelper.showShippingOptionsDialog(activity, colors) { chosen += it }
        val shipping = shown() as AlertDialog
        // Row 1 is Pick up in store, so PICK_UP_IN_STORE is reported.
        tapRow(shipping, shipping.listView, 1, listOf("Ship to me", "Pick up in store"))

        assertEquals(listOf(PaymentType.WEB_CHECKOUT, monthly, ShippingSelection.PICK_UP_IN_STORE), chosen)
    }

    /**
     * Checks a list dialog's row texts, taps one row through the ListView's item-click path, idles
     * the looper and requires the dialog to have closed.
     */
    private fun tapRow(dialog: Dialog, list: ListView, row: Int, texts: List<String>) {
        assertEquals(texts, list.texts())
        // performItemClick hands the row view, position and id to the list's item-click listener;
        // the id here simply repeats the position.
        list.performItemClick(list.getChildAt(row), row, row.toLong())
        ShadowLooper.idleMainLooper()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun `abandoned items and checkout queue dialogs show the items and their buttons act`() {
        // Six file URLs that point at no file, so no image loads; only the number of items
        // matters.
        val urls = (1..6).map { "file:///nowhere/item$it.png" }
        val actions = mutableListOf<String>()
        // Both text resources reuse the checkout title string so the expected texts are known; the
        // first lambda records the cart action, the second the checkout action.
        DialogHelper.abandonedDialog(
            activity, AbandonedDialogData(R.string.common_checkout_title, R.string.common_checkout_title, urls, AbandonedDestination.CHECKOUT),
            colors, { actions += "cart" }, { actions += "checkout" }
        )
        val abandoned = shown()
        // With six items the grid holds four and a label counts the rest: 6 minus 4 gives +2 more
        // items.
        assertEquals(listOf("Checkout", "+2 more items", "Checkout"), abandoned.texts())
        assertEquals(4, abandoned.requireViewById<RecyclerView>(R.id.products_recycler_view).adapter!!.itemCount)
        // The primary button runs the second callback and closes the dialog.
        abandoned.click(R.id.primary_button)
        assertEquals(listOf("checkout"), actions)
        assertFalse(abandoned.isShowing)

        // getCheckoutQueueDialog only builds the dialog, so the test calls show and idles the
        // looper itself.
        val queue = DialogHelper.getCheckoutQueueDialog(activity, urls.take(2), colors) { actions += "close" }.show()
        ShadowLooper.idleMainLooper()
        assertEquals(
            listOf("You're in the checkout queue", "Please don't leave this page, we'll take you to checkout shortly."),
            queue.texts()
        )
        // Both of the two items passed appear in the grid.
        assertEquals(2, queue.requireViewById<RecyclerView>(R.id.cart_products_recycler_view).adapter!!.itemCount)
        // Closing reports through the callback, appended after the earlier checkout entry.
        queue.click(R.id.close_dialog_image_view)
        assertEquals(listOf("checkout", "close"), actions)
        // With no items the queue dialog still opens, with an empty grid.
        val empty = DialogHelper.getCheckoutQueueDialog(activity, emptyList(), colors) { }.show()
        assertEquals(0, empty.requireViewById<RecyclerView>(R.id.cart_products_recycler_view).adapter!!.itemCount)
    }

    @Test
    fun `pickers return the chosen number or list entry`() {
        val picked = mutableListOf<Any>()
        // Arguments: title resource, items, starting index 0, a label function for display, and
        // the callback that receives the chosen item itself rather than its label.
        DialogHelper.showListPickerDialog(activity, R.string.common_checkout_title, listOf("S", "M", "L"), 0, { "Size $it" }) {
            picked += it
        }
        val dialog = shown() as AlertDialog
        // The NumberPicker is found by walking the view tree rather than by id.
        val picker = dialog.window!!.decorView.picker()!!
        // displayedValues come from the label function, one per item and in order.
        assertEquals(listOf("Size S", "Size M", "Size L"), picker.displayedValues.toList())
        // Value 2 is the third entry, so the callback receives the raw item L.
        picker.value = 2
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf<Any>("L"), picked)

        // This list picker is shown and left open; the integer picker shown next becomes the
        // latest dialog, so shown() returns that one.
        DialogHelper.showListPickerDialog(activity, R.string.common_checkout_title, listOf("S"), 0, { it }) { picked += it }
        // Range 1 to 5, starting at 3; confirming without moving the picker reports 3.
        DialogHelper.showIntegerPickerDialog(activity, R.string.common_checkout_title, 1, 5, 3, { picked += it })
        (shown() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        // The one-item list picker left open never reports, so only L and 3 are collected.
        assertEquals(listOf<Any>("L", 3), picked)
    }

    /**
     * Depth-first search for the first NumberPicker in the view tree; returns null if there is
     * none.
     */
    private fun View.picker(): NumberPicker? =
        this as? NumberPicker ?: (this as? ViewGroup)?.let { group ->
            (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).picker() }
        }
}

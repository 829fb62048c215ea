/*
 * Binds rows from the payment, subscription, country and app-switcher adapters through getView and
 * getDropDownView, and checks the texts, visibilities and colours they set. The ThemeV2Colors use
 * sentinel values, so an assertion can tell the theme's price colour apart from other colours. The
 * last test mounts the country adapter on a real Spinner, so that selections go through its
 * listener and Heap's view autocapture.
 */
package co.belvirex.app.utils.adapters

import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.Spinner
import androidx.appcompat.app.AppCompatActivity
import co.belvirex.app.R
import co.belvirex.app.models.dashboard.pokos.AppSwitcherSpinnerOption
import co.belvirex.app.utils.enums.PurchaseType
import co.belvirex.app.utils.enums.SubscriptionDiscountType
import co.belvirex.app.utils.extensions.asCurrency
import co.belvirex.app.utils.pokos.SubscriptionOption
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepository
import co.belvirex.commondomain.commerce.BelvirexCountry
import co.belvirex.commondomain.enums.payment.PaymentType
import co.belvirex.commonui.databinding.ItemOptionSpinnerBinding
import co.belvirex.commonui.databinding.ItemPaymentOptionBinding
import co.belvirex.commonui.databinding.ItemSubscriptionOptionBinding
import co.belvirex.commonui.extensions.themes.ThemeV2Colors
import io.heap.autocapture.ViewAutocaptureSDK
import io.heap.core.Heap
import io.heap.core.api.model.InteractionType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class AdaptersTest {

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    /**
     * These are distinct colour values with no other meaning: 0xFF000002 marks the theme's price
     * colour in the assertions below.
     */
    private val colors = ThemeV2Colors(primaryText = 0xFF000001.toInt(), price = 0xFF000002.toInt())
    private val parent = FrameLayout(activity)

    @Test
    fun `payment and subscription rows show their option, saving and prices in the theme's colours`() {
        val payment = ItemPaymentOptionBinding.bind(PaymentOptionsAdapter(activity, arrayOf(PaymentType.WEB_CHECKOUT), colors).getView(0, null, parent))
        assertEquals("Checkout", payment.paymentLabel.text.toString())

        val ten = BigDecimal("10.00").asCurrency()
        val options = listOf(
            SubscriptionOption(PurchaseType.ONE_TIME, ten),
            SubscriptionOption(PurchaseType.SUBSCRIPTION, ten, BigDecimal("9.00").asCurrency(), "Every month", null, 10.0, SubscriptionDiscountType.PERCENTAGE),
            SubscriptionOption(PurchaseType.SUBSCRIPTION, ten, ten, "Every week", null, 2.0, SubscriptionDiscountType.FIXED_AMOUNT_OFF)
        )
        val adapter = SubscriptionOptionsAdapter(activity, options, ResourceRepository, colors)
        // Each position is inflated fresh with no recycled view, so the rows share no state.
        val rows = options.indices.map { ItemSubscriptionOptionBinding.bind(adapter.getView(it, null, parent)) }
        assertEquals(listOf("One-time purchase", "Every month", "Every week"), rows.map { it.frequencyText.text.toString() })
        // A one-time purchase has no saving to show, so its subscription view is hidden.
        assertEquals(listOf(View.GONE, View.VISIBLE, View.VISIBLE), rows.map { it.subscriptionView.visibility })
        // A percentage plan shows its amount as a percent and a fixed-amount plan shows it as
        // currency, so 10.0 becomes Save 10% and 2.0 becomes Save $2.00.
        assertEquals(listOf("Save 10%", "Save $2.00"), rows.drop(1).map { it.subscriptionView.text.toString() })
        // Only the row whose discounted price differs from its price shows both prices, discounted
        // first; the weekly row has equal prices and shows one.
        assertEquals(listOf("$10.00", "$9.00 $10.00", "$10.00"), rows.map { it.price.text.toString() })
        assertEquals(listOf(0xFF000002.toInt(), 0xFF000002.toInt()), listOf(rows[0], rows[2]).map { it.price.currentTextColor })
        // The text is Spanned, with the strikethrough covering only the list price that follows
        // the discounted one.
        val compare = rows[1].price.text as Spanned
        val struck = compare.getSpans(0, compare.length, StrikethroughSpan::class.java).single()
        assertEquals("$10.00", compare.substring(compare.getSpanStart(struck), compare.getSpanEnd(struck)))
    }

    @Test
    fun `app switcher and country spinners show their options and report the selection, to Heap too`() {
        val selected = mutableListOf<Int>()
        val countries = listOf(BelvirexCountry("US", "$"), BelvirexCountry("GB", "£"))
        val adapter = CountrySpinnerOptionAdapter(activity, countries, 0xFF0000FF.toInt()) { selected += it }
        // getView gives the closed spinner face: position 1 is GB with its symbol, shown without
        // an icon and in the colour passed to the adapter.
        val closed = ItemOptionSpinnerBinding.bind(adapter.getView(1, null, parent))
        assertEquals(listOf("GB", "£"), listOf(closed.optionItemTextView.text.toString(), closed.symbolTextView.text.toString()))
        assertEquals(View.GONE, closed.iconImageView.visibility)
        assertEquals(0xFF0000FF.toInt(), closed.optionItemTextView.currentTextColor)
        val row = ItemOptionSpinnerBinding.bind(adapter.getDropDownView(0, null, parent))
        // The drop-down row uses the primary_text_color resource instead of the colour passed to
        // the adapter.
        assertEquals(activity.getColor(R.color.primary_text_color), row.optionItemTextView.currentTextColor)

        // App-switcher options show their icon instead of a currency symbol.
        val apps = AppSwitcherSpinnerOptionAdapter(activity, listOf(AppSwitcherSpinnerOption("Outlet", R.drawable.ic_home))) { }
        val app = ItemOptionSpinnerBinding.bind(apps.getView(0, null, parent))
        assertEquals("Outlet", app.optionItemTextView.text.toString())
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(app.iconImageView.visibility, app.symbolTextView.visibility))
        assertEquals(activity.getColor(R.color.primary_text_color), app.optionItemTextView.currentTextColor)

        val spinner = Spinner(activity)
        activity.setContentView(spinner)
        spinner.adapter = adapter
        spinner.onItemSelectedListener = adapter.onItemSelectedListener
        // Idling lets the Spinner deliver its initial selection before the interactions are
        // cleared, so that only what follows is recorded.
        ShadowLooper.idleMainLooper()
        Heap.interactions.clear()
        Heap.startRecording(activity, "env-1")
        ViewAutocaptureSDK.register()
        try {
            spinner.setSelection(1)
            ShadowLooper.idleMainLooper()
            // The callback sees the initial position 0 and then 1; distinct() tolerates repeated
            // callbacks.
            assertEquals(listOf(0, 1), selected.distinct())
            assertEquals(listOf(InteractionType.CHANGE), Heap.interactions.map { it.interactionType }.distinct())
        } finally {
            // Autocapture and recording are global, so they are undone even when an assertion
            // fails.
            ViewAutocaptureSDK.deregister()
            Heap.stopRecording()
        }
    }
}

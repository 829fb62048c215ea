/*
 * Shows InlineSelectorPillViewItem entries as tappable pills in a single horizontal LinearLayout
 * inside the scroll view. init stores the listener and colours and sets the ledges, and setPills
 * rebuilds every pill from scratch. Colours are read while each pill is built, so init must run
 * before setPills; pills built earlier keep the default ThemeV2Colors. A tap hands its item to the
 * listener, and the view itself does not change any selection.
 */
package co.belvirex.commonui.customviews

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import co.belvirex.commonandroid.helpers.DimensionHelper
import co.belvirex.commonui.extensions.themes.ThemeV2Colors
import co.belvirex.commonui.listeners.InlineSelectorPillListener
import co.belvirex.commonui.viewitems.InlineSelectorPillViewItem

/**
 * A horizontally scrolling row of pills (such as the discount codes under an input). The ledges
 * are the spaces before the first pill and after the last one.
 */
class InlineSelectorPillsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : HorizontalScrollView(context, attrs) {

    /**
     * A HorizontalScrollView holds only one direct child, so all pills go into this row.
     */
    private val row = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
    private var listener: InlineSelectorPillListener? = null
    /**
     * Default colours until init supplies the real ones.
     */
    private var themeV2Colors = ThemeV2Colors()

    init {
        isHorizontalScrollBarEnabled = false
        addView(row)
    }

    fun init(
        listener: InlineSelectorPillListener,
        themeV2Colors: ThemeV2Colors,
        hideFirstLedge: Boolean = false,
        hideLastLedge: Boolean = false
    ) {
        this.listener = listener
        this.themeV2Colors = themeV2Colors
        val ledge = dp(16f)
        // The ledges are padding on the row, so they scroll with the pills; for example,
        // hideFirstLedge = true gives padding (0, 0, 16dp, 0).
        row.setPadding(if (hideFirstLedge) 0 else ledge, 0, if (hideLastLedge) 0 else ledge, 0)
    }

    fun setPills(pills: List<InlineSelectorPillViewItem>) {
        // Clearing first makes a repeated call replace the pills rather than append to them.
        row.removeAllViews()
        pills.forEach { item -> row.addView(pillView(item)) }
    }

    /**
     * A selected pill is filled with the brand colour; the others are outlined with it.
     */
    private fun pillView(item: InlineSelectorPillViewItem) = TextView(context).apply {
        val brand = themeV2Colors.brandPrimaryColor(context)
        text = item.title
        setPadding(dp(12f), dp(6f), dp(12f), dp(6f))
        setTextColor(if (item.isSelected) themeV2Colors.modalBackgroundColor(context) else brand)
        background = GradientDrawable().apply {
            cornerRadius = dp(16f).toFloat()
            color = ColorStateList.valueOf(if (item.isSelected) brand else themeV2Colors.modalBackgroundColor(context))
            setStroke(dp(1f), brand)
        }
        // Every pill, including the last, gets 8dp after it, so with the last ledge shown the
        // trailing space is 24dp.
        layoutParams = LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            marginEnd = dp(8f)
        }
        // listener is null before init, so a tap before then does nothing.
        setOnClickListener { listener?.onPillSelected(item) }
    }

    /**
     * toInt drops the fraction of the pixel value.
     */
    private fun dp(value: Float) = DimensionHelper.convertDpToPixel(value, context).toInt()
}

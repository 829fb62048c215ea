/*
 * A text badge styled from ThemeV2Colors: text in the modal background colour on a rounded fill of
 * the brand colour. The constructor applies the default colours, and applyTheme can be called
 * later to restyle; each call replaces the background drawable.
 */
package co.belvirex.commonui.customviews

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import co.belvirex.commonandroid.helpers.DimensionHelper
import co.belvirex.commonui.extensions.themes.ThemeV2Colors

/**
 * The rounded badge beside a subscription option that tells its saving.
 */
class SubscriptionBadgeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    init {
        val padding = DimensionHelper.convertDpToPixel(6f, context).toInt()
        // Side padding is twice the vertical padding: 12dp left and right, 6dp top and bottom.
        setPadding(padding * 2, padding, padding * 2, padding)
        applyTheme(ThemeV2Colors())
    }

    fun applyTheme(themeV2Colors: ThemeV2Colors) {
        setTextColor(themeV2Colors.modalBackgroundColor(context))
        background = GradientDrawable().apply {
            // The radius stays a float, with no rounding to whole pixels.
            cornerRadius = DimensionHelper.convertDpToPixel(12f, context)
            setColor(themeV2Colors.brandPrimaryColor(context))
        }
    }
}

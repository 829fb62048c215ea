package co.belvirex.app.utils.extensions

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.widget.TextView
import androidx.annotation.ColorInt

/**
 * Shows [price] followed by [comparePrice] struck through, then [suffix]. [priceColor] colours the
 * price; null keeps the text colour.
 */
fun TextView.setComparePrice(price: String, comparePrice: String, suffix: String, @ColorInt priceColor: Int?) {
    val text = SpannableStringBuilder(price)
    // Only the price is coloured. Text appended later is not covered by the span.
    priceColor?.let { text.setSpan(ForegroundColorSpan(it), 0, price.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
    text.append(" ")
    val start = text.length
    text.append(comparePrice)
    text.setSpan(StrikethroughSpan(), start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    // The suffix follows the compare price with no space between them, and is neither struck
    // through nor coloured.
    text.append(suffix)
    this.text = text
}

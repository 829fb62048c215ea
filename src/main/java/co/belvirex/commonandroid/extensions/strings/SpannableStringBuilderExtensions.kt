package co.belvirex.commonandroid.extensions.strings

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/**
 * Appends separator and item and does so for all collection.
 *
 * @param separator the string acting as a separator
 * @param values character sequences to insert
 * @return this
 */
fun SpannableStringBuilder.joinTo(separator: CharSequence, vararg values: CharSequence): SpannableStringBuilder {
    // The separator is appended before every item, including the first, so joining "a" and "b"
    // with ", " onto an empty builder gives ", a, b". No values leaves the builder unchanged.
    for (item in values) {
        append(separator)
        append(item)
    }

    return this
}

/**
 * Extension function for appending the full-length span to this [SpannableStringBuilder].
 *
 * @param spans spans of [Any] to insert.
 * @return this
 */
fun SpannableStringBuilder.setFullLengthSpans(vararg spans: Any): SpannableStringBuilder {
    for (item in spans) {
        // The range is fixed at the current length, so text appended later falls outside these
        // spans because they are exclusive at both ends.
        setSpan(item, 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    return this
}

/**
 * Extension function to quickly create the [ClickableSpan] that will call the function provided to it.
 *
 */
fun (() -> Unit).toClickableSpan(isUnderlineText : Boolean = false) = object : ClickableSpan() {
    override fun onClick(view: View) {
        this@toClickableSpan.invoke()
    }

    /**
     * Keeps the standard ClickableSpan style, but underlines the text only if [isUnderlineText] is set.
     */
    override fun updateDrawState(textPaint: TextPaint) {
        // The parent call applies the link color and underline first; only the underline flag is
        // then overridden.
        super.updateDrawState(textPaint)
        textPaint.isUnderlineText = isUnderlineText
    }
}

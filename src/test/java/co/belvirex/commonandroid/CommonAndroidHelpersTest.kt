/*
 * Checks two view helpers under Robolectric. The first is the click guard, which drops repeat taps
 * that come within a short interval. The second is the set of spannable helpers, which style a
 * whole text, join more pieces after it and wrap a lambda as a link drawn without underline.
 */
package co.belvirex.commonandroid

import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.StyleSpan
import android.view.View
import co.belvirex.commonandroid.extensions.strings.joinTo
import co.belvirex.commonandroid.extensions.strings.setFullLengthSpans
import co.belvirex.commonandroid.extensions.strings.toClickableSpan
import co.belvirex.commonandroid.extensions.view.setSafeOnClickListener
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowSystemClock

@RunWith(RobolectricTestRunner::class)
class CommonAndroidHelpersTest {

    @Test
    fun `a second click within the interval is ignored`() {
        val view = View(RuntimeEnvironment.getApplication())
        var clicks = 0
        view.setSafeOnClickListener { clicks++ }

        // The clock is moved two seconds ahead so that the first click falls outside the guard's
        // interval.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        view.performClick()
        ShadowSystemClock.advanceBy(Duration.ofMillis(500))
        // This click comes 500 ms after the accepted one, so the guard drops it.
        view.performClick()
        assertEquals(1, clicks)

        ShadowSystemClock.advanceBy(Duration.ofMillis(500))
        view.performClick()
        // This click comes 1000 ms after the accepted one and passes, so the interval is over 500
        // ms and at most one second.
        assertEquals(2, clicks)
    }

    @Test
    fun `spannable helpers join text, span it and make it clickable`() {
        val bold = StyleSpan(android.graphics.Typeface.BOLD)
        val text = SpannableStringBuilder("Terms").setFullLengthSpans(bold).joinTo(", ", "Privacy", "Returns")
        assertEquals("Terms, Privacy, Returns", text.toString())
        assertEquals(0, text.getSpanStart(bold))
        assertEquals(5, text.getSpanEnd(bold))
        // Exclusive-exclusive flags keep text appended at the span's edge outside the span, so the
        // bold span still ends at 5 after the join.
        assertEquals(Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, text.getSpanFlags(bold))

        var opened = false
        val link = { opened = true }.toClickableSpan()
        link.onClick(View(RuntimeEnvironment.getApplication()))
        val paint = TextPaint().apply { isUnderlineText = true }
        link.updateDrawState(paint)
        assertEquals(true, opened)
        // The link still runs its action on click, but it clears the underline that the paint
        // started with.
        assertFalse(paint.isUnderlineText)
    }
}

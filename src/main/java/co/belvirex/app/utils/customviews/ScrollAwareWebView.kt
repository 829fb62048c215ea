package co.belvirex.app.utils.customviews

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.WebView

/**
 * A WebView that, when set to scroll vertically itself, keeps its touches from the scrolling
 * parent it sits in.
 */
class ScrollAwareWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : WebView(context, attrs) {

    private var verticalWebScroll = false

    fun setVerticalWebScroll(enabled: Boolean) {
        verticalWebScroll = enabled
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Asked once, on touch down. The parent then stays out of the whole gesture until it ends.
        if (verticalWebScroll && event.actionMasked == MotionEvent.ACTION_DOWN) {
            parent?.requestDisallowInterceptTouchEvent(true)
        }
        // The WebView still handles the touch itself.
        return super.onTouchEvent(event)
    }
}

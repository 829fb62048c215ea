/*
 * Ignores any click within defaultInterval milliseconds of the last accepted click; each accepted
 * click restarts the window and reaches onSafeCLick.
 */
package co.belvirex.commonandroid.helpers

import android.os.SystemClock
import android.view.View

class SafeClickListener(
    private var defaultInterval: Int = 1000,
    private val onSafeCLick: (View) -> Unit
) : View.OnClickListener {
    private var lastTimeClicked: Long = 0
    override fun onClick(v: View) {
        // Rejected clicks do not extend the window.
        if (SystemClock.elapsedRealtime() - lastTimeClicked < defaultInterval) {
            return
        }
        lastTimeClicked = SystemClock.elapsedRealtime()
        onSafeCLick(v)
    }
}

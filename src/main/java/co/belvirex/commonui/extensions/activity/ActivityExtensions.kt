package co.belvirex.commonui.extensions.activity

import android.app.Activity
import co.belvirex.commonui.R

/**
 * The screen slides in from the right while the one below slides out to the left.
 */
fun Activity.setSlideAnimation() {
    // This takes effect only when called right after startActivity or finish.
    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
}

/*
 * View helpers that inflate layouts into a group, switch visibility and set a click listener that
 * drops repeated clicks.
 */
package co.belvirex.commonandroid.extensions.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import co.belvirex.commonandroid.helpers.SafeClickListener

/**
 * The view gets this group's layout params but is not attached, so the caller must add it.
 */
fun ViewGroup.inflate(@LayoutRes layoutRes: Int): View =
    LayoutInflater.from(context).inflate(layoutRes, this, false)

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * Reads true only for VISIBLE, so INVISIBLE reads false, and setting false gives GONE rather than
 * INVISIBLE.
 */
var View.isVisible: Boolean
    @JvmName("isShown")
    get() = visibility == View.VISIBLE
    @JvmName("setShown")
    set(value) = setVisible(value)

/**
 * Sets a [SafeClickListener], so a second click within its interval is ignored.
 */
fun View.setSafeOnClickListener(onSafeClick: (View) -> Unit) {
    setOnClickListener(SafeClickListener(onSafeCLick = onSafeClick))
}

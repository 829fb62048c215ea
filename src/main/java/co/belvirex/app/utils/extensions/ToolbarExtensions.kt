package co.belvirex.app.utils.extensions

import android.view.View
import androidx.appcompat.widget.Toolbar
import co.belvirex.commonui.extensions.themes.ThemeV2Colors

/**
 * Tints the toolbar's title and icons with the theme's primary text colour.
 */
fun Toolbar.updateToolbarItemsColor() {
    // Icons not yet set are skipped. Icons set later keep their own tint.
    val color = ThemeV2Colors().primaryTextColor(context)
    setTitleTextColor(color)
    navigationIcon?.setTint(color)
    overflowIcon?.setTint(color)
}

/**
 * Paints the view with the theme's background colour.
 */
fun View.updateBackgroundColor() {
    setBackgroundColor(ThemeV2Colors().modalBackgroundColor(context))
}

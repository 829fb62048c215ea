/*
 * Paints standard Android widgets with ThemeV2Colors. Each function resolves its colours through
 * the ThemeV2Colors accessors using the widget's own context, so unset overrides fall back to
 * resources. Single colours are wrapped in ColorStateList.valueOf, so every widget state gets the
 * same tint.
 */
package co.belvirex.commonui.extensions.themes

import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.ProgressBar

/**
 * A primary button is filled with the brand colour; a secondary one is the reverse.
 */
fun Button.applyPrimaryTheme(themeV2Colors: ThemeV2Colors) {
    backgroundTintList = ColorStateList.valueOf(themeV2Colors.brandPrimaryColor(context))
    // The text takes the modal background colour against the brand-coloured fill, and
    // applySecondaryTheme swaps the two.
    setTextColor(themeV2Colors.modalBackgroundColor(context))
}

fun Button.applySecondaryTheme(themeV2Colors: ThemeV2Colors) {
    backgroundTintList = ColorStateList.valueOf(themeV2Colors.modalBackgroundColor(context))
    setTextColor(themeV2Colors.brandPrimaryColor(context))
}

fun EditText.applyEditTextTheme(themeV2Colors: ThemeV2Colors) {
    setTextColor(themeV2Colors.primaryTextColor(context))
    setHintTextColor(themeV2Colors.secondaryTextColor(context))
    backgroundTintList = ColorStateList.valueOf(themeV2Colors.dividingLinesColor(context))
}

fun ImageView.applyCloseIconTheme(themeV2Colors: ThemeV2Colors) {
    imageTintList = ColorStateList.valueOf(themeV2Colors.iconsPrimaryColor(context))
}

fun ProgressBar.applyIndeterminateTheme(themeV2Colors: ThemeV2Colors) {
    indeterminateTintList = ColorStateList.valueOf(themeV2Colors.brandPrimaryColor(context))
}

/**
 * Keeps the list's divider height and only recolours it.
 */
fun ListView.applyDividerTheme(themeV2Colors: ThemeV2Colors) {
    // Setting a non-null divider makes ListView take the drawable's intrinsic height, which is -1
    // for a ColorDrawable. The current height is therefore saved before the swap and restored
    // after it.
    val height = dividerHeight
    divider = ColorDrawable(themeV2Colors.dividingLinesColor(context))
    dividerHeight = height
}

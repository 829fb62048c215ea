/*
 * Holds optional colour overrides and resolves each one to a final colour int on demand. Every
 * accessor returns the override when it is set. Otherwise it reads the matching theme_v2 colour
 * resource from the given Context, so the fallback follows that Context's resource configuration.
 */
package co.belvirex.commonui.extensions.themes

import android.content.Context
import androidx.annotation.ColorInt
import co.belvirex.commonui.R

/**
 * The V2 theme's colours for classic views. A colour the theme leaves unset falls back to the
 * app's own colour resource.
 */
data class ThemeV2Colors(
    @ColorInt val modalBackground: Int? = null,
    @ColorInt val primaryText: Int? = null,
    @ColorInt val secondaryText: Int? = null,
    @ColorInt val price: Int? = null,
    @ColorInt val brandPrimary: Int? = null,
    @ColorInt val iconsPrimary: Int? = null,
    @ColorInt val dividingLines: Int? = null
) {
    /**
     * The Context is passed on each call and not kept, so equality and copy depend only on the
     * seven overrides.
     */
    fun modalBackgroundColor(context: Context): Int =
        modalBackground ?: context.getColor(R.color.theme_v2_modal_background)

    fun primaryTextColor(context: Context): Int = primaryText ?: context.getColor(R.color.theme_v2_primary_text)

    fun secondaryTextColor(context: Context): Int =
        secondaryText ?: context.getColor(R.color.theme_v2_secondary_text)

    fun priceColor(context: Context): Int = price ?: context.getColor(R.color.theme_v2_price)

    fun brandPrimaryColor(context: Context): Int = brandPrimary ?: context.getColor(R.color.theme_v2_brand_primary)

    fun iconsPrimaryColor(context: Context): Int = iconsPrimary ?: context.getColor(R.color.theme_v2_icons_primary)

    fun dividingLinesColor(context: Context): Int =
        dividingLines ?: context.getColor(R.color.theme_v2_dividing_lines)
}

package co.belvirex.commonandroid.extensions.strings

import android.graphics.Color
import android.util.Base64

/**
 * Decodes Base64 text (standard alphabet, padding optional) into a UTF-8 string.
 */
fun String.getFromBase64(): String = String(Base64.decode(this, Base64.DEFAULT), Charsets.UTF_8)

/**
 * The colour int of a "#RRGGBB" or "#AARRGGBB" string, or null when it cannot be read.
 */
val String.asColor: Int?
    get() = try {
        // Besides hex, Color.parseColor also takes the colour names it knows, such as "red".
        Color.parseColor(this)
    } catch (e: IllegalArgumentException) {
        null
    }

/**
 * Like [asColor], with an unreadable or missing colour giving transparent.
 */
fun String?.getAsColor(): Int = this?.asColor ?: Color.TRANSPARENT

package co.belvirex.commonandroid.helpers

import android.content.Context

object DimensionHelper {

    /**
     * Multiplies by screen density: 8dp at density 2.0 gives 16px.
     */
    fun convertDpToPixel(dp: Float, context: Context): Float = dp * context.resources.displayMetrics.density
}

package co.belvirex.commonuicompose.components

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

/**
 * Wraps RatingCardsSample in a Surface so the column gets themed background and content color.
 */
internal object RatingCardsSampleSurface {
    /**
     * RatingCardsSample.content is passed unchanged as the Surface's content slot.
     */
    val content: @Composable () -> Unit = {
        Surface(content = RatingCardsSample.content)
    }
}

package co.belvirex.commonuicompose.components

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

/**
 * Wraps CardsLambda3 in a Surface so the column gets themed background and content color.
 */
internal object CardsLambda4 {
    val lambda: @Composable () -> Unit = {
        Surface(content = CardsLambda3.lambda)
    }
}

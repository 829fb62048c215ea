package co.belvirex.commonuicompose.components

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

internal object ComposableSingletonsNavigationKt3 {

    @Composable
    fun invoke() {
        // Wraps the shared lambda2 content in a Surface so it gets the theme's background and
        // content colour.
        Surface(content = { ComposableSingletonsNavigationKt2.invoke() })
    }

}

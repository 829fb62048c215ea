package co.belvirex.commonuicompose.components

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

internal object BottomNavigationBarSampleSurface {

    @Composable
    fun invoke() {
        // Wraps BottomNavigationBarSample in a Surface so it gets the theme's background and
        // content colour.
        Surface(content = { BottomNavigationBarSample.invoke() })
    }

}

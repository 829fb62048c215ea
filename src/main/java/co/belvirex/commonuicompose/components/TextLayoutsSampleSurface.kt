/*
 * Wraps TextLayoutsSample's stored composable content in a Material3 Surface.
 */
package co.belvirex.commonuicompose.components

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

// Default-styled Surface hosting TextLayoutsSample.
@Composable
internal fun TextLayoutsSampleSurface() {
    // Surface's defaults supply the color, shape and elevation.
    Surface(content = TextLayoutsSample.content)
}

/*
 * Wraps RewardsCardsSample in a Material 3 Surface, which draws the themed background behind it.
 */
package co.belvirex.commonuicompose.components

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

internal val RewardsCardsSampleSurface: @Composable () -> Unit = {
    Surface(content = RewardsCardsSample)
}

package co.belvirex.commonuicompose.components

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

/**
 * Surface gives OneMinuteCountdown the Material 3 default surface background and content
 * colour.
 */
internal val OneMinuteCountdownSurface: @Composable () -> Unit = {
    Surface(content = OneMinuteCountdown)
}

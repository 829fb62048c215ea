package co.belvirex.commonuicompose.components

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

/**
 * Surface gives CountdownTimerLambda3 the Material 3 default surface background and content
 * colour.
 */
internal val CountdownTimerLambda4: @Composable () -> Unit = {
    Surface(content = CountdownTimerLambda3)
}

/*
 * Wraps SubscriptionCardsSample in a Material 3 Surface so it sits on the themed background.
 */
package co.belvirex.commonuicompose.components

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

internal val SubscriptionCardsSampleSurface: @Composable () -> Unit = {
    Surface(content = SubscriptionCardsSample)
}

/*
 * Wraps a no-argument call to EmptyStateStandard in a composable lambda so it can be passed as a
 * value.
 */
package co.belvirex.commonuicompose.components

import androidx.compose.runtime.Composable

internal val EmptyStateStandardContent: @Composable () -> Unit = {
    EmptyStateStandard()
}

/*
 * Runs caller-supplied row content in the receiving RowScope, adding nothing of its own.
 */
package co.belvirex.commonuicompose.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

@Composable
private fun RowScope.BelvirexDSLButtonContent(
    content: @Composable RowScope.() -> Unit
) {
    content.invoke(this)
}

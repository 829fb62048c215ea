/*
 * Forwards to ShippingOptionsModalContent. Its ColumnScope receiver means it can only be called
 * inside a Column's content.
 */
package co.belvirex.commonuicompose.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

internal object ShippingOptionsSheetContent {
    @Composable
    operator fun ColumnScope.invoke() {
        ShippingOptionsModalContent()
    }
}

/*
 * Draws a payment provider's icon from a drawable resource id within the caller's ColumnScope;
 * contentDescription is null, so accessibility services treat the image as decorative.
 */
package co.belvirex.commonuicompose.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import kotlin.Unit

internal class PaymentProviderCardIcon(
    private val providerIcon: Int,
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(scope: ColumnScope) {
        scope.run {
            Image(
                painter = painterResource(id = providerIcon),
                contentDescription = null,
            )
        }
    }
}

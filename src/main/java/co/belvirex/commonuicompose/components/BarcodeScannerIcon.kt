/*
 * Shows the barcode scanner drawable as a Material 3 icon, called as BarcodeScannerIcon() through
 * the object's operator invoke.
 */
package co.belvirex.commonuicompose.components

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import co.belvirex.commonuicompose.R

internal object BarcodeScannerIcon {
    @Composable
    operator fun invoke() {
        // The label is read from string resources, so it follows the active locale.
        Icon(
            painter = painterResource(R.drawable.ic_barcode_scanner),
            contentDescription = stringResource(R.string.search_barcode_scanner),
        )
    }
}

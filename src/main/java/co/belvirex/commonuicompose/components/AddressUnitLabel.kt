/*
 * Shows the localized unit label as Material3 Text, held as a composable lambda that can fill
 * label slots.
 */
package co.belvirex.commonuicompose.components

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import co.belvirex.commonuicompose.R

internal val AddressUnitLabel: @Composable () -> Unit = {
    Text(text = stringResource(id = R.string.address_unit))
}

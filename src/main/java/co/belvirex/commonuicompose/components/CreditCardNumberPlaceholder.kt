/*
 * Shows the localized credit card number placeholder as Material3 Text, held as a composable
 * lambda that can fill placeholder slots.
 */
package co.belvirex.commonuicompose.components

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import co.belvirex.commonuicompose.R

internal val CreditCardNumberPlaceholder: @Composable () -> Unit = {
    Text(text = stringResource(id = R.string.form_field_placeholder_credit_card_number))
}

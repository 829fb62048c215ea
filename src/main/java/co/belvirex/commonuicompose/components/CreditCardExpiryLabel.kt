/*
 * Shows the localized credit card expiry field label as Material3 Text, kept as a reusable
 * composable lambda value.
 */
package co.belvirex.commonuicompose.components

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import co.belvirex.commonuicompose.R

internal val CreditCardExpiryLabel: @Composable () -> Unit = {
    Text(text = stringResource(id = R.string.form_field_label_credit_card_exp))
}

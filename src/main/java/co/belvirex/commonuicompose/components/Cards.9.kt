package co.belvirex.commonuicompose.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import co.belvirex.commonuicompose.R

/**
 * Card for the chosen payment method; the billing row starts from isSameBillingAddress, and later
 * changes to that parameter are ignored.
 */
@Composable
fun CheckoutPaymentCard(
    cardProviderBranding: Int,
    cardCheckDigits: String,
    cardExpDate: String,
    isSameBillingAddress: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    BelvirexCard(modifier = modifier) {
        DynamicCardLineOption(
            start = {
                Image(painter = painterResource(id = cardProviderBranding), contentDescription = null)
                Text(text = "$cardCheckDigits $cardExpDate")
            },
            title = stringResource(id = R.string.checkout_payment),
            trailing = {
            }
        )
        BelvirexDSLDivider()
        // Seeded once from isSameBillingAddress; afterwards only the checkbox changes it.
        with(remember { mutableStateOf(isSameBillingAddress) }) {
            // The checkbox is shown only while value is true, so unchecking it swaps to the button
            // row and nothing here sets it back to true.
            if (!value) {
                DynamicCardLineOption(
                    start = {
                    },
                    trailing = {
                        TextButton(onClick = onClick) {
                            Text(text = stringResource(id = R.string.common_billing_address))
                        }
                    }
                )
            } else {
                CheckboxOption(
                    isChecked = value,
                    onCheckedChange = remember { { checked: Boolean -> value = checked } },
                    titleRes = R.string.common_billing_address
                )
            }
        }
    }
}

/**
 * Single-row card showing the provider icon under the checkout payment title, with no click
 * handling.
 */
@Composable
fun PaymentProviderCard(
    @DrawableRes providerIcon: Int,
    modifier: Modifier = Modifier
) {
    BelvirexCard(modifier = modifier) {
        DynamicCardLineOption(
            start = {
                Image(painter = painterResource(id = providerIcon), contentDescription = null)
            },
            title = stringResource(id = R.string.checkout_payment)
        )
    }
}

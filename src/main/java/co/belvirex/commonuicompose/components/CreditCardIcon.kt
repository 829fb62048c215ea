/*
 * Draws the credit card drawable as a Material3 Icon with a localized content description for
 * accessibility; no tint is passed, so Icon applies its default tint from the current content
 * colour.
 */
package co.belvirex.commonuicompose.components

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import co.belvirex.commonuicompose.R

internal val CreditCardIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_credit_card_new),
        contentDescription = stringResource(id = R.string.cart_credit_card)
    )
}

package co.belvirex.commonuicompose.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import co.belvirex.commonuicompose.R
import co.belvirex.commonuicompose.theme.BelvirexTheme

/**
 * Checkout card used for showing the shipping address together with the shipping and fee options.
 */
@Composable
fun CheckoutShippingCard(
    name: String,
    street: String,
    state: String,
    shippingOption: String,
    feeOption: String,
    modifier: Modifier = Modifier
) {
    // The caller's modifier goes to the outer card only; inner rows get fresh modifiers.
    BelvirexCard(
        modifier = modifier,
    ) {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // The header pads start, top and end but not bottom, so the first option row sits
            // directly under the title.
            Text(
                text = stringResource(R.string.common_shipping),
                modifier = Modifier.padding(
                    start = BelvirexTheme.spacing.grid.medium,
                    top = BelvirexTheme.spacing.grid.medium,
                    end = BelvirexTheme.spacing.grid.medium
                ),
                color = BelvirexTheme.colorPalette.textColors.primaryColor,
                style = BelvirexTheme.typography.h2
            )
            // Arguments go in positionally as state, name, street, which differs from this
            // function's own name, street, state order, so the mapping depends on
            // FullAddressOption's parameter order; reorder only together with it.
            FullAddressOption(
                state,
                name,
                street,
                icon = R.drawable.ic_right_arrow,
                showDivider = true
            )
            TextLineOption(
                leading = { BelvirexIcon(painterResource(R.drawable.ic_shipping_fill)) },
                text = shippingOption,
                color = BelvirexTheme.colorPalette.textColors.primaryColor,
                icon = R.drawable.ic_right_arrow,
                showDivider = true
            )
            // Every row, the last one included, passes showDivider = true, so a divider also
            // follows the fee option.
            TextLineOption(
                leading = { BelvirexIcon(painterResource(R.drawable.ic_belvirex_fill)) },
                text = feeOption,
                color = BelvirexTheme.colorPalette.textColors.primaryColor,
                icon = R.drawable.ic_right_arrow,
                showDivider = true
            )
        }
    }
}

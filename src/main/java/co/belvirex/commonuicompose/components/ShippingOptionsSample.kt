/*
 * Emits two ShippingOption rows in order, ship-to-me and then pick-up-in-store, and passes
 * isSelected true only to the first. The rows are not wrapped in a layout here, so the caller's
 * layout arranges them.
 */
package co.belvirex.commonuicompose.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import co.belvirex.commonuicompose.R

internal object ShippingOptionsSample {
    @Composable
    operator fun invoke() {
        ShippingOption(
            icon = R.drawable.ic_shipping,
            title = stringResource(R.string.cart_ship_to_me_title),
            subtitle = stringResource(R.string.cart_ship_to_me_message),
            isSelected = true
        )
        // Gets isSelected false, unlike the first row.
        ShippingOption(
            icon = R.drawable.ic_shop_location,
            title = stringResource(R.string.shipping_pick_up_in_store),
            subtitle = stringResource(R.string.cart_pick_up_in_store_message),
            isSelected = false
        )
    }
}

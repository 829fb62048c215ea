package co.belvirex.commonuicompose.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import co.belvirex.commonuicompose.R

@Composable
fun CheckoutShippingEmptyCard(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    BelvirexCard(
        modifier = modifier,
    ) {
        // Only the trailing chevron reacts to taps here, not the whole card, so the plus icon and
        // the title area do nothing when tapped.
        DynamicCardLineOption(
            modifier = Modifier,
            title = stringResource(R.string.common_shipping),
            content = {
                Image(
                    painter = painterResource(R.drawable.ic_plus_circled),
                    contentDescription = null
                )
            },
            trailing = {
                Image(
                    painter = painterResource(R.drawable.ic_arrow_chevron),
                    contentDescription = null,
                    modifier = Modifier.clickable(onClick = onClick)
                )
            }
        )
    }
}

/**
 * tagText and tagColor are optional and are passed to DynamicCardLineOption unchanged. This card
 * shows no trailing chevron.
 */
@Composable
fun CheckoutShipToStoreCard(
    mainText: String,
    modifier: Modifier = Modifier,
    tagText: Int? = null,
    tagColor: Color? = null,
    onClick: () -> Unit
) {
    // The entire card is the tap target, unlike CheckoutShippingEmptyCard.
    BelvirexCard(
        modifier = modifier.clickable(onClick = { onClick() }),
    ) {
        DynamicCardLineOption(
            title = stringResource(R.string.checkout_ship_to_store),
            content = {
                BasicText(text = mainText)
            },
            tagText = tagText,
            tagColor = tagColor,
        )
    }
}

/**
 * Shows the frequency as "<interval> <unit>" with no pluralization or localization of the unit.
 * For example, interval 2 and unit "weeks" gives "2 weeks".
 */
@Composable
fun CheckoutSubscriptionFrequencyCard(
    interval: Int,
    unit: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    BelvirexCard(
        modifier = modifier.clickable(onClick = { onClick() }),
    ) {
        DynamicCardLineOption(
            title = stringResource(co.belvirex.commonuicompose.R.string.subscriptions_frequency),
            content = {
                BasicText(text = "$interval $unit")
            },
            trailing = {
                Image(
                    painter = painterResource(R.drawable.ic_arrow_chevron),
                    contentDescription = null
                )
            }
        )
    }
}

package co.belvirex.commonuicompose.components

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import co.belvirex.commonuicompose.R
import co.belvirex.commonuicompose.theme.BelvirexTheme

// Subscription status overview card: a status row above a product row. When a price
// adjustment is given, it is shown next to the regular price, which is then struck through.
@Composable
fun SubscriptionStatusOverviewCard(
    status: String,
    statusColor: Color,
    statusIcon: Painter,
    productImage: Painter,
    productTitle: String,
    productPrice: String,
    modifier: Modifier = Modifier,
    productPriceAdjustment: String? = null,
) {
    // A non-null adjustment, even an empty string, counts as a sale and mutes the regular price;
    // null alone means no adjustment.
    val priceColor = if (productPriceAdjustment != null) {
        BelvirexTheme.colorPalette.textColors.secondaryColor
    } else {
        BelvirexTheme.colorPalette.textColors.primaryColor
    }
    // The struck-through style keeps only the font style and decoration of mainText, so size,
    // weight and family fall back to the TextStyle defaults instead of matching the adjustment
    // text beside it.
    val style = if (productPriceAdjustment != null) {
        TextStyle(
            fontStyle = BelvirexTheme.typography.mainText.fontStyle,
            textDecoration = TextDecoration.LineThrough,
        )
    } else {
        BelvirexTheme.typography.mainText
    }
    BelvirexCard(
        modifier = modifier,
    ) {
        // statusColor fills this bar, and its text and icon use the button text color, so
        // statusColor has to contrast with that color.
        Row(
            Modifier
                .fillMaxWidth()
                .background(statusColor)
                .padding(
                    horizontal = BelvirexTheme.spacing.grid.medium,
                    vertical = BelvirexTheme.spacing.grid.small,
                ),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            Text(
                text = status,
                color = BelvirexTheme.colorPalette.buttonColors.primaryText,
                style = BelvirexTheme.typography.mainText
            )
            // contentDescription is null because the status text beside it already carries the
            // meaning.
            Icon(
                statusIcon,
                contentDescription = null,
                modifier = Modifier.size(BelvirexTheme.dimensions.icons.small),
                tint = BelvirexTheme.colorPalette.buttonColors.primaryText,
            )
        }
        Row(
            Modifier
                .fillMaxWidth()
                .padding(
                    BelvirexTheme.spacing.grid.medium
                ),
            horizontalArrangement = Arrangement.spacedBy(BelvirexTheme.spacing.grid.medium),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = productImage,
                contentDescription = null,
                modifier = Modifier
                    .size(52.dp, 80.dp),
            )
            // weight(1f) makes the text column take the width left after the fixed 52 by 80 dp
            // image and the arrow, so long titles are cut by maxLines instead of pushing the arrow
            // out.
            Column(
                Modifier.fillMaxWidth().weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = productTitle,
                    Modifier.fillMaxWidth(),
                    color = BelvirexTheme.colorPalette.textColors.primaryColor,
                    style = BelvirexTheme.typography.mainText,
                    maxLines = 1,
                )
                Row(
                    Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    // The adjustment comes before the regular price, followed by a small gap, so
                    // the sale price reads first.
                    if (productPriceAdjustment != null) {
                        Text(
                            text = productPriceAdjustment,
                            color = BelvirexTheme.colorPalette.textColors.salePriceText,
                            style = BelvirexTheme.typography.mainText,
                        )
                        Spacer(Modifier.size(BelvirexTheme.spacing.grid.small))
                    }
                    Text(
                        text = productPrice,
                        color = priceColor,
                        style = style,
                    )
                }
                Spacer(Modifier.size(BelvirexTheme.spacing.grid.small))
                // The status appears twice: as plain text in the top bar and here formatted
                // through the card_subscription_status string, in statusColor.
                Text(
                    text = stringResource(R.string.card_subscription_status, status),
                    Modifier.fillMaxWidth(),
                    color = statusColor,
                    style = BelvirexTheme.typography.supportingText,
                )
            }
            // weight(0.1f) sizes the arrow by its share of the leftover width rather than a fixed
            // icon size; with the column at 1f, the arrow gets 0.1 of 1.1 parts of that width,
            // about 9 percent.
            Icon(
                painterResource(R.drawable.ic_right_arrow),
                contentDescription = null,
                modifier = Modifier.weight(0.1f),
                tint = BelvirexTheme.colorPalette.coreColors.secondaryIcon,
            )
        }
    }
}

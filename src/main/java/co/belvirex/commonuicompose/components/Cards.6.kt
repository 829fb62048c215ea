package co.belvirex.commonuicompose.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import co.belvirex.commonuicompose.R
import co.belvirex.commonuicompose.data.Product
import co.belvirex.commonuicompose.theme.BelvirexTheme

/**
 * Reward header showing an image above the balance
 *
 * @param image The id of the image shown at the top
 * @param balance The balance amount to show
 * @param modifier The modifier for the layout
 *
 */
@Composable
private fun RewardHeader(
    @DrawableRes image: Int,
    balance: String,
    modifier: Modifier = Modifier) {
    BelvirexSurface(modifier = modifier) {
        // The header image has no content description, so screen readers skip it; the image is
        // always 136 dp tall and stretches to full width.
        Image(
            painter = painterResource(id = image),
            contentDescription = null,
            modifier = Modifier
                .height(136.dp)
                .fillMaxWidth()
        )
        Spacer(modifier = Modifier.size(BelvirexTheme.spacing.grid.medium))

        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center,
            modifier = Modifier.fillMaxWidth()
        ) {
            // The loyalty icon is decorative and also has no content description; the balance text
            // carries the meaning.
            Icon(
                painter = painterResource(id = R.drawable.ic_loyalty),
                contentDescription = null,
                tint = BelvirexTheme.colorPalette.coreColors.secondaryIcon,
                modifier = Modifier.size(BelvirexTheme.dimensions.icons.medium)
            )
            // Only the small width matters in a Row; fillMaxWidth here is bounded by the remaining
            // space after the icon and Text are measured.
            Spacer(modifier = Modifier.size(BelvirexTheme.spacing.grid.small).fillMaxWidth())

            // The balance is inserted as a format argument into card_subscription_balance, so that
            // string must keep a placeholder for it.
            Text(
                text = stringResource(id = R.string.card_subscription_balance, balance),
                style = BelvirexTheme.typography.h2,
                color = BelvirexTheme.colorPalette.textColors.primaryColor
            )
        }
    }
}

/**
 * Order summary card
 *
 * @param subtotal The subtotal of the order
 * @param shipping The shipping cost of the order
 * @param tax The tax cost of the order
 * @param discount The discount cost of the order
 * @param count The item count of the order
 * @param total The total cost of the order
 * @param products The list of products involved
 * @param modifier The modifier for the layout
 * @param onProductClicked Callback for clicking product
 * @param discountCode The discount code of the order
 */
@Composable
fun OrderSummary(
    subtotal: String,
    shipping: String,
    tax: String,
    discount: String,
    discountCode: String,
    count: Int,
    total: String,
    products: List<Product>,
    modifier: Modifier = Modifier,
    onProductClicked: () -> Unit
) {
    BelvirexCard(
        modifier = modifier
    ) {
        // The order-notes row shows only a trailing arrow and takes no click handler here, so
        // tapping it does nothing from this composable.
        TextLineOption(
            text = stringResource(co.belvirex.commonuicompose.R.string.checkout_notes_add_order_notes),
            trailingIcon = co.belvirex.commonuicompose.R.drawable.ic_right_arrow,
            trailingIconTint = BelvirexTheme.colorPalette.textColors.secondaryColor,
            modifier = Modifier.padding(
                horizontal = BelvirexTheme.spacing.grid.medium,
                vertical = BelvirexTheme.spacing.grid.medium
            )
        )

        BelvirexDSLDivider()

        // Amounts are passed through as preformatted strings; this card does no arithmetic, so
        // total is not checked against subtotal, shipping, tax and discount.
        PaymentSummary(
            subtotal = subtotal,
            shipping = shipping,
            tax = tax,
            discount = discount,
            discountCode = discountCode,
            totalItemsCount = count,
            total = total,
            modifier = Modifier.padding(
                horizontal = BelvirexTheme.spacing.grid.medium,
                vertical = BelvirexTheme.spacing.grid.medium
            )
        )

        BelvirexDSLDivider()

        // The product row scrolls sideways inside the card; an empty products list still leaves
        // the row's padding and the divider above it.
        LazyRow(
            modifier = Modifier.padding(
                horizontal = BelvirexTheme.spacing.grid.medium,
                vertical = BelvirexTheme.spacing.grid.medium
            ),
            horizontalArrangement = Arrangement.spacedBy(BelvirexTheme.spacing.gutter)
        ) {
            // Every product gets the same onProductClicked with no argument, so the callback
            // cannot tell which product was tapped; a per-item action needs a new lambda
            // parameter. Images are fixed at 56 by 56 dp and share one placeholder for loading and
            // error.
            items(products) { product ->
                CardItem(
                    title = product.name,
                    imageUrl = product.imageUrl,
                    widthInDp = 56,
                    heightInDp = 56,
                    imageCornerRadius = BelvirexTheme.dimensions.borders.mediumBorderRadius,
                    imageLoadingResId = R.drawable.ic_default_placeholder,
                    imageErrorResId = R.drawable.ic_default_placeholder,
                    titleStyle = BelvirexTheme.typography.footnote,
                    onClick = onProductClicked
                )
            }
        }
    }
}

/*
 * Builds the design system's cards for ratings, subscriptions, rewards, checkout, order tracking,
 * wishlists, addresses and link lists, plus preview samples of them. The cards here wrap their
 * content in BelvirexCard, which gives them a fixed 343dp width unless fillMaxWidth is set, and
 * which makes mainText the default text style inside them. Line-style cards go through one of two
 * DynamicCardLineOption overloads. The public overload has a heading, a tag and Column-scoped
 * slots. The private one has a title, subtitle, note and Row-scoped slots, and the named arguments
 * at each call decide which one is reached. Colors, spacing, shapes and type all come from
 * BelvirexTheme, which the previews provide around their samples.
 */
package co.belvirex.commonuicompose.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import co.belvirex.commonuicompose.theme.BelvirexTheme
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Icon
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import co.belvirex.commonuicompose.R
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.ui.draw.clip
import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.ui.text.style.TextAlign
import co.belvirex.commonuicompose.data.RewardOption
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.foundation.lazy.LazyRow
import co.belvirex.commonuicompose.data.Product
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Card
import androidx.compose.material3.CardColors
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.IconButton
import androidx.compose.ui.graphics.Shape
import androidx.compose.material3.TextButton
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.material3.ButtonDefaults
import co.belvirex.commonuicompose.data.LinkItem
import androidx.compose.material3.CardElevation
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import java.util.UUID

// Shows a reviewer's rating overview, the review title and the review body inside a BelvirexCard.
@Composable
fun RatingCard(
    reviewer: String,
    reviewTitle: String,
    reviewBody: String,
    modifier: Modifier = Modifier,
    ratingCount: String? = null,
) {
    // The card supplies only the outer shape and the default width. The padded column below gives
    // the text its inner spacing, so any padding change belongs on that column.
    BelvirexCard(
        modifier = modifier,
    ) {
        Column(
            modifier = Modifier.padding(
                horizontal = BelvirexTheme.spacing.grid.medium,
                vertical = BelvirexTheme.spacing.grid.small,
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // ratingCount and reviewer are passed by position, so their order must match
            // RatingOverview's parameter order. ratingCount may still be null at this point.
            RatingOverview(
                ratingCount,
                reviewer,
            )

            // Only the vertical gap matters here. It separates the rating overview from the title
            // by the medium grid step.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .size(BelvirexTheme.spacing.grid.medium),
            )
            // The title uses the primary color with mainText, and the body below uses the
            // secondary color with supportingText, which ranks the title above the body.
            Text(
                text = reviewTitle,
                modifier = Modifier.fillMaxWidth(),
                color = BelvirexTheme.colorPalette.textColors.primaryColor,
                style = BelvirexTheme.typography.mainText,
            )

            // This smaller gap keeps the title and body visually grouped, closer to each other
            // than to the rating overview.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .size(BelvirexTheme.spacing.grid.small)
            )
            // The body has no maxLines, so long reviews grow the card's height instead of being
            // cut off.
            Text(
                text = reviewBody,
                modifier = Modifier.fillMaxWidth(),
                color = BelvirexTheme.colorPalette.textColors.secondaryColor,
                style = BelvirexTheme.typography.supportingText,
            )
        }
    }
}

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
    // An adjustment switches the regular price to the secondary color and strikes it through.
    // Without one, the price is shown as a normal primary price. Example: adjustment "$8" and
    // price "$10" show "$8" in the sale color, a small gap, then a struck-through "$10".
    val priceColor = if (productPriceAdjustment != null) {
        BelvirexTheme.colorPalette.textColors.secondaryColor
    } else {
        BelvirexTheme.colorPalette.textColors.primaryColor
    }
    // The struck-through style copies only mainText's fontStyle and adds the line-through. Its
    // other text attributes are left unspecified rather than taken from mainText.
    val style = if (productPriceAdjustment != null) {
        TextStyle(
            fontStyle = BelvirexTheme.typography.mainText.fontStyle,
            textDecoration = TextDecoration.LineThrough,
        )
    } else {
        BelvirexTheme.typography.mainText
    }
    // The card stacks two rows: a status band tinted with statusColor, then the product row.
    BelvirexCard(
        modifier = modifier,
    ) {
        // background comes before padding in the chain, so statusColor fills the whole band,
        // including its padded edges.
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
            // The status text and icon both use the button text color so they stand out against
            // the statusColor band.
            Text(
                text = status,
                color = BelvirexTheme.colorPalette.buttonColors.primaryText,
                style = BelvirexTheme.typography.mainText
            )
            // The icon has a null description, so the status text alone carries the meaning for
            // accessibility.
            Icon(
                statusIcon,
                contentDescription = null,
                modifier = Modifier.size(BelvirexTheme.dimensions.icons.small),
                tint = BelvirexTheme.colorPalette.buttonColors.primaryText,
            )
        }
        // The product row holds the image, the text column and a trailing arrow, with a medium gap
        // between each and medium padding all round.
        Row(
            Modifier
                .fillMaxWidth()
                .padding(
                    BelvirexTheme.spacing.grid.medium
                ),
            horizontalArrangement = Arrangement.spacedBy(BelvirexTheme.spacing.grid.medium),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The image has a fixed 52 by 80 dp size, whatever the painter's own size.
            Image(
                painter = productImage,
                contentDescription = null,
                modifier = Modifier
                    .size(52.dp, 80.dp),
            )
            // weight(1f) gives this column most of the width left over after the fixed image and
            // gaps. The arrow's weight takes the rest, and fillMaxWidth then fills this share.
            Column(
                Modifier.fillMaxWidth().weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The title is kept to one line so the price and status lines below always stay in
                // place.
                Text(
                    text = productTitle,
                    Modifier.fillMaxWidth(),
                    color = BelvirexTheme.colorPalette.textColors.primaryColor,
                    style = BelvirexTheme.typography.mainText,
                    maxLines = 1,
                )
                // The price row holds the optional adjustment, then the regular price, starting
                // from the left edge.
                Row(
                    Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    // The adjustment comes first in the sale color, followed by a small gap, and
                    // then the regular price styled by priceColor and style from above.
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
                // This gap separates the price line from the repeated status line.
                Spacer(Modifier.size(BelvirexTheme.spacing.grid.small))
                // The status is also formatted into card_subscription_status and drawn in
                // statusColor, so it appears under the prices as well as in the band.
                Text(
                    text = stringResource(R.string.card_subscription_status, status),
                    Modifier.fillMaxWidth(),
                    color = statusColor,
                    style = BelvirexTheme.typography.supportingText,
                )
            }
            // The arrow's weight of 0.1 against the column's 1 gives it one eleventh of the
            // leftover width. Example: with 220dp left after the image and gaps, the column gets
            // 200dp and the arrow 20dp.
            Icon(
                painterResource(R.drawable.ic_right_arrow),
                contentDescription = null,
                modifier = Modifier.weight(0.1f),
                tint = BelvirexTheme.colorPalette.coreColors.secondaryIcon,
            )
        }
    }
}

// Lays out a product image, title, prices and quantity inside BelvirexCard.
// When a price adjustment is given, the original price is shown struck through.
@Composable
fun SubscriptionItemCard(
    productImage: Painter,
    productTitle: String,
    productPrice: String,
    quantity: String,
    modifier: Modifier = Modifier,
    productPriceAdjustment: String? = null,
) {
    // The card holds a single row: a fixed-size image on the left and a text column on the right,
    // separated by a medium gap.
    BelvirexCard(
        modifier = modifier,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(BelvirexTheme.spacing.grid.medium),
            horizontalArrangement = Arrangement.spacedBy(
                space = BelvirexTheme.spacing.grid.medium,
            ),
        ) {
            // The image has a fixed 109 by 160 dp size, independent of the painter.
            Image(
                painter = productImage,
                contentDescription = null,
                modifier = Modifier
                    .size(
                        width = 109.dp,
                        height = 160.dp,
                    ),
            )
            // SpaceBetween pushes the title-and-price block to the top and the quantity row to the
            // bottom of whatever height this column receives.
            Column(
                modifier = Modifier.fillMaxHeight(),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.Start,
            ) {
                // The top block groups the title and price line so they move together under
                // SpaceBetween.
                Column(
                    modifier = Modifier
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The title is limited to one line so the price line keeps its position.
                    Text(
                        text = productTitle,
                        modifier = Modifier.fillMaxWidth(),
                        color = BelvirexTheme.colorPalette.textColors.primaryColor,
                        maxLines = 1,
                        style = BelvirexTheme.typography.mainText,
                    )
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The price rule matches SubscriptionStatusOverviewCard, but it is written
                        // inline here. With an adjustment, "$8" in the sale color and a gap come
                        // before the regular price.
                        if (productPriceAdjustment != null) {
                            Text(
                                text = productPriceAdjustment,
                                color = BelvirexTheme.colorPalette.textColors.salePriceText,
                                style = BelvirexTheme.typography.mainText,
                            )
                            Spacer(modifier = Modifier.size(BelvirexTheme.spacing.grid.small))
                        }
                        // The color and the style both branch on the same null check. With an
                        // adjustment, the regular price is secondary-colored and struck through.
                        // Without one, it is primary with mainText.
                        Text(
                            text = productPrice,
                            color = if (productPriceAdjustment != null) {
                                BelvirexTheme.colorPalette.textColors.secondaryColor
                            } else {
                                BelvirexTheme.colorPalette.textColors.primaryColor
                            },
                            style = if (productPriceAdjustment != null) {
                                TextStyle(
                                    fontStyle = BelvirexTheme.typography.mainText.fontStyle,
                                    textDecoration = TextDecoration.LineThrough,
                                )
                            } else {
                                BelvirexTheme.typography.mainText
                            },
                        )
                    }
                }
                // The quantity row is pushed to the end edge, so the quantity badge and arrow sit
                // at the bottom right.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The 24dp box is clipped to the button shape before the skeleton color fills
                    // it, so the fill follows the clipped outline. The quantity text overrides the
                    // box's TopStart alignment with its own Center.
                    Box(
                        modifier = Modifier
                            .size(24.dp)
                            .clip(BelvirexTheme.shapes.button)
                            .background(BelvirexTheme.colorPalette.stateColors.skeleton),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        Text(
                            text = quantity,
                            modifier = Modifier.align(Alignment.Center),
                            color = BelvirexTheme.colorPalette.textColors.primaryColor,
                            style = BelvirexTheme.typography.mainText,
                        )
                    }
                    // A small horizontal gap separates the quantity badge from the arrow icon.
                    Spacer(modifier = Modifier.size(BelvirexTheme.spacing.grid.small))
                    // The arrow is decorative, with a null description, and no click handler is
                    // attached to it here.
                    Icon(
                        imageVector = Icons.Filled.KeyboardArrowDown,
                        contentDescription = null,
                        tint = BelvirexTheme.colorPalette.coreColors.secondaryIcon,
                    )
                }
            }
        }
    }
}

// region Ways To Earn Card Module
fun LazyListScope.waysToEarnItems(
    rewardOptions: List<RewardOption>,
    onRewardOptionClick: () -> Unit,
    onViewMoreClick: () -> Unit
) {
    // This adds one lazy item per reward option, followed by a single view-more item. With three
    // options, items 0, 1 and 2 are option rows with dividers after 0 and 1, and a fourth item
    // holds the view-more content. An empty list has a lastIndex of -1, so it adds no rows and
    // leaves only the view-more item.
    itemsIndexed(rewardOptions) { index, rewardOption ->
        Column {
            // Each row places the 24dp image slot, a small gap, and then the option text.
            Row {
                Box(modifier = Modifier.size(24.dp)) {
                    // A null imageURL is passed as an empty string. The content description falls
                    // back to AccessibilityConstants.REWARD_OPTION_IMAGE only when imageURL is
                    // null, and the placeholder lambda draws nothing.
                    WebImage(
                        imageURL = rewardOption.imageURL ?: "",
                        contentDescription = rewardOption.imageURL
                            ?: AccessibilityConstants.REWARD_OPTION_IMAGE,
                        modifier = Modifier
                            .size(24.dp),
                        placeholder = {
                        }
                    )
                }

                // The gap here is horizontal, set with width rather than size, so it does not add
                // height to the row.
                Spacer(modifier = Modifier.width(BelvirexTheme.spacing.grid.small))

                // A null text shows as empty and wraps to at most two lines. Only the text is
                // clickable, not the image. The callback takes no arguments, so the tapped option
                // is not passed to it.
                Text(
                    text = rewardOption.text ?: "",
                    maxLines = 2,
                    color = BelvirexTheme.colorPalette.textColors.primaryColor,
                    style = BelvirexTheme.typography.body,
                    modifier = Modifier.clickable { onRewardOptionClick() }
                )
            }
            // Every row but the last is followed by a divider.
            if(index < rewardOptions.lastIndex) {
                EarnHorizontalDivider()
            }

        }
    }
    // The view-more item is added after all option rows. Its content comes from
    // WaysToEarnCardViewMore, whose result is invoked with this item's scope.
    item { WaysToEarnCardViewMore(onViewMoreClick).invoke(this) }
}


/**
 * This card places waysToEarnItems in a LazyColumn inside BelvirexCard. The option list and both
 * callbacks are passed straight through, unchanged.
 */
@Composable
fun WaysToEarnCard(
    rewardOptions: List<RewardOption>,
    onRewardOptionClick: () -> Unit,
    onViewMoreClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    BelvirexCard(modifier = modifier) {
        LazyColumn {
            waysToEarnItems(rewardOptions, onRewardOptionClick, onViewMoreClick)
        }
    }
}
// endregion

// region Rewards Overview Card Module
@Composable
fun RewardsOverviewCard(
    @DrawableRes image: Int,
    balance: String,
    rewardTier: String,
    modifier: Modifier = Modifier,
) {
    // The card stacks RewardHeader, a small gap, the centered tier text and a closing medium gap.
    BelvirexCard(modifier = modifier) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The image is a drawable resource id, which RewardHeader resolves itself with
            // painterResource.
            RewardHeader(
                image = image, balance = balance,
            )
            Spacer(modifier = Modifier.size(BelvirexTheme.spacing.grid.small))

            // The tier text is centered across the full card width in the secondary color.
            Text(
                text = rewardTier,
                modifier = Modifier.fillMaxWidth(),
                color = BelvirexTheme.colorPalette.textColors.secondaryColor,
                textAlign = TextAlign.Center,
                style = BelvirexTheme.typography.supportingText,
            )
            // The column has no padding of its own, so this trailing spacer is the only space
            // below the tier text.
            Spacer(modifier = Modifier.size(BelvirexTheme.spacing.grid.medium))
        }
    }
}
// endregion

@Composable
fun RewardsOverviewWithBarCard(
    image: Int,
    balance: String,
    rewardTier: String,
    rewardTierLevel: Int,
    rewardTierLevelCap: Int,
    rewardTierProgressCap: Int,
    modifier: Modifier = Modifier
) {
    // The card shows the header, a divider, and then a padded block with the tier and balance
    // labels, the level and progress labels, and a progress bar.
    BelvirexCard(
        modifier = modifier
    ) {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // image and balance are passed by position, in the same order as RewardHeader's
            // parameters.
            RewardHeader(
                image,
                balance
            )
            Spacer(modifier = Modifier.size(BelvirexTheme.spacing.grid.medium))
            // The divider spans the card edge to edge because it sits outside the padded block
            // below.
            BelvirexDSLDivider()
            Column(
                modifier = Modifier.padding(BelvirexTheme.spacing.grid.medium),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The tier name sits on the left and the balance on the right, so the balance
                // appears here as well as in the header.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = rewardTier,
                        color = BelvirexTheme.colorPalette.textColors.primaryColor,
                        style = BelvirexTheme.typography.mainText
                    )
                    Text(
                        text = balance,
                        color = BelvirexTheme.colorPalette.textColors.primaryColor,
                        style = BelvirexTheme.typography.mainText
                    )
                }
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The plural form is picked by rewardTierLevelCap, and the level and the cap
                    // fill the format arguments in that order. Example: level 2 of cap 5 uses the
                    // form for 5, formatted with 2 and 5.
                    val levelText = pluralStringResource(
                        R.plurals.loyalty_tier_level,
                        rewardTierLevelCap,
                        rewardTierLevel,
                        rewardTierLevelCap
                    )
                    Text(
                        text = levelText,
                        color = BelvirexTheme.colorPalette.textColors.secondaryColor,
                        style = BelvirexTheme.typography.supportingText
                    )
                    // Only rewardTierProgressCap is formatted into loyalty_of_progress, so no
                    // current progress value appears in this text.
                    val progressText =
                        stringResource(R.string.loyalty_of_progress, rewardTierProgressCap)
                    Text(
                        text = progressText,
                        color = BelvirexTheme.colorPalette.textColors.secondaryColor,
                        style = BelvirexTheme.typography.supportingText
                    )
                }
                Spacer(modifier = Modifier.size(BelvirexTheme.spacing.grid.small))
                // Progress is the level divided by the cap as a float. Example: level 3 and cap 4
                // give 0.75. The 16dp bar is clipped to CircleShape for rounded ends, and its
                // track is the brand color at 10% alpha.
                LinearProgressIndicator(
                    progress = rewardTierLevel.toFloat() / rewardTierLevelCap,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(16.dp)
                        .clip(CircleShape),
                    color = BelvirexTheme.colorPalette.coreColors.brandColorPrimary,
                    trackColor = BelvirexTheme.colorPalette.coreColors.brandColorPrimary.copy(alpha = 0.1F),
                )
            }
        }
    }
}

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
    // The modifier parameter goes to the surface as a whole, not to the image or the balance row.
    BelvirexSurface(modifier = modifier) {
        // The surface stacks its content, so the column lays the image above the balance row.
        Column {
            // The image fills the width at a fixed 136dp height, whatever the drawable's
            // proportions.
            Image(
                painter = painterResource(id = image),
                contentDescription = null,
                modifier = Modifier
                    .height(136.dp)
                    .fillMaxWidth()
            )
            Spacer(modifier = Modifier.size(BelvirexTheme.spacing.grid.medium))

            // The loyalty icon and balance text are centered together as one group across the full
            // width.
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center,
                modifier = Modifier.fillMaxWidth()
            ) {
                // The icon uses the theme's medium icon size and the secondary icon tint, and its
                // null description leaves the balance text to carry the meaning.
                Icon(
                    painter = painterResource(id = R.drawable.ic_loyalty),
                    contentDescription = null,
                    tint = BelvirexTheme.colorPalette.coreColors.secondaryIcon,
                    modifier = Modifier.size(BelvirexTheme.dimensions.icons.medium)
                )
                Spacer(modifier = Modifier.size(BelvirexTheme.spacing.grid.small).fillMaxWidth())

                // The balance is formatted into card_subscription_balance and set in h2, making it
                // the largest text in the header.
                Text(
                    text = stringResource(id = R.string.card_subscription_balance, balance),
                    style = BelvirexTheme.typography.h2,
                    color = BelvirexTheme.colorPalette.textColors.primaryColor
                )
            }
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
    // The sections stack in a fixed order: the order-notes line, a divider, the payment summary, a
    // divider, and the product strip. Each section gets medium padding on all sides.
    BelvirexCard(
        modifier = modifier
    ) {
        // The order-notes line is given no click callback here, so its trailing arrow is shown
        // without any action attached.
        TextLineOption(
            mainText = stringResource(R.string.checkout_notes_add_order_notes),
            trailingIcon = R.drawable.ic_right_arrow,
            trailingIconTint = BelvirexTheme.colorPalette.textColors.secondaryColor,
            modifier = Modifier.padding(
                horizontal = BelvirexTheme.spacing.grid.medium,
                vertical = BelvirexTheme.spacing.grid.medium
            )
        )

        BelvirexDSLDivider()

        // count is forwarded as totalItemsCount, and the formatted amount strings pass through
        // unchanged.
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

        // The product strip scrolls horizontally with a gutter-sized gap between items.
        LazyRow(
            modifier = Modifier.padding(
                horizontal = BelvirexTheme.spacing.grid.medium,
                vertical = BelvirexTheme.spacing.grid.medium
            ),
            horizontalArrangement = Arrangement.spacedBy(BelvirexTheme.spacing.gutter)
        ) {
            // One item is added per product index. OrderSummaryProductItem receives the whole list
            // and the shared callback, and its result is invoked with the item scope and the
            // index. onProductClicked itself takes no arguments.
            items(products.size) { index ->
                OrderSummaryProductItem(products, onProductClicked).invoke(this, index)
            }
        }
    }
}

/**
 * This empty-state shipping card shows a plus icon in the leading slot and a chevron in the
 * trailing slot. Only the chevron image handles clicks; the rest of the card does not.
 */
@Composable
fun CheckoutShippingEmptyCard(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    BelvirexCard(
        modifier = modifier,
    ) {
        // The named headingText argument selects the public DynamicCardLineOption, so the leading
        // slot is drawn under the heading.
        DynamicCardLineOption(
            modifier = Modifier,
            headingText = stringResource(R.string.common_shipping),
            leadingContent = {
                Image(
                    painter = painterResource(R.drawable.ic_plus_circled),
                    contentDescription = null
                )
            },
            trailingContent = {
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
 * The whole card is clickable. The tag appears only when tagText and tagColor are both non-null,
 * because the public DynamicCardLineOption nests the two null checks.
 */
@Composable
fun CheckoutShipToStoreCard(
    mainText: String,
    modifier: Modifier = Modifier,
    tagText: Int? = null,
    tagColor: Color? = null,
    onClick: () -> Unit
) {
    BelvirexCard(
        modifier = modifier.clickable(onClick = { onClick() }),
    ) {
        // mainText is drawn with BasicText and given no style argument, under the ship-to-store
        // heading.
        DynamicCardLineOption(
            headingText = stringResource(R.string.checkout_ship_to_store),
            leadingContent = {
                BasicText(text = mainText)
            },
            tagText = tagText,
            tagColor = tagColor,
        )
    }
}

/**
 * The frequency text joins interval and unit with a space, so 2 and "weeks" give "2 weeks". Any
 * plural form must already be in unit.
 */
@Composable
fun CheckoutSubscriptionFrequencyCard(
    interval: Int,
    unit: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The click is set on the card's modifier, so the whole card responds. The trailing chevron
    // below is only decorative.
    BelvirexCard(
        modifier = modifier.clickable(onClick = { onClick() }),
    ) {
        DynamicCardLineOption(
            headingText = stringResource(R.string.subscriptions_frequency),
            leadingContent = {
                BasicText(text = "$interval $unit")
            },
            trailingContent = {
                Image(
                    painter = painterResource(R.drawable.ic_arrow_chevron),
                    contentDescription = null
                )
            }
        )
    }
}

/**
 * Composable function for displaying line options inside a card that can be interacted with.
 * This composable allows users to display a title, optional subtitle, trailing content, a note, and leading content.
 *
 * @param modifier The modifier for styling and positioning the CardLineOption.
 * @param title The title text displayed in the line option.
 * @param titleTextStyle The text style for the title.
 * @param subtitle The optional subtitle text displayed below the title.
 * @param note An optional note text displayed below the subtitle.
 * @param trailingContent Composable lambda for additional content displayed at the end of the line option.
 * @param leadingContent Composable lambda for additional content displayed at the start of the line option.
 * @receiver Composable function for displaying line options inside a card with customizable properties.
 */
@Composable
private fun DynamicCardLineOption(
    modifier: Modifier = Modifier,
    title: String,
    titleTextStyle: TextStyle,
    subtitle: String? = null,
    note: String? = null,
    trailingContent: (@Composable RowScope.() -> Unit),
    leadingContent: (@Composable RowScope.() -> Unit),
) {
    // Row measures the leading and trailing slots at their own sizes first. The weighted text
    // column then takes the width that remains, with xSmall gaps between the three parts.
    Row(
        horizontalArrangement = Arrangement.spacedBy(BelvirexTheme.spacing.xSmall),
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        content = {
            // Leading Content
            leadingContent()

            // Text content with title, subtitle, and note
            Column(
                verticalArrangement = Arrangement.spacedBy(BelvirexTheme.spacing.xxxSmall),
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
            ) {
                // The title is limited to one line, and its style comes from the caller rather
                // than the theme.
                Text(
                    text = title,
                    color = BelvirexTheme.colorPalette.textColors.primaryColor,
                    style = titleTextStyle,
                    maxLines = 1,
                )
                // The subtitle and the note are each skipped when null or empty. An empty string
                // therefore adds neither a row nor a spacedBy gap.
                if (subtitle != null && subtitle.isNotEmpty()) {
                    Text(
                        text = subtitle,
                        color = BelvirexTheme.colorPalette.textColors.secondaryColor,
                        style = BelvirexTheme.typography.subText,
                        maxLines = 1,
                    )
                }
                // The note uses smallNote, a smaller style than the subtitle's subText, and both
                // are in the secondary color.
                if (note != null && note.isNotEmpty()) {
                    Text(
                        text = note,
                        color = BelvirexTheme.colorPalette.textColors.secondaryColor,
                        style = BelvirexTheme.typography.smallNote,
                        maxLines = 1,
                    )
                }
            }

            // Trailing Content
            trailingContent()
        },
    )
}

/**
 * Card showing a selectable shipping method with its price and an optional estimated delivery date.
 *
 * @param shippingMethodTitle The title of the shipping method.
 * @param shippingMethodPrice The formatted price of the shipping method.
 * @param checked Whether this shipping method is selected.
 * @param onCheckedChange Called when the selection button is clicked.
 * @param modifier The modifier for styling and positioning the card.
 * @param estimatedDeliveryDate The optional estimated delivery date.
 */
@Composable
fun CheckoutShippingChargeSelectionCard(
    shippingMethodTitle: String,
    shippingMethodPrice: String,
    checked: Boolean,
    onCheckedChange: () -> Unit,
    modifier: Modifier = Modifier,
    estimatedDeliveryDate: String? = null,
) {
    // checked drives four values: the icon resource, its tint, its ring color and its fill. The
    // unchecked state uses secondaryIcon and inputBackground.
    val res = if (checked) R.drawable.checkmark_no_bg else R.drawable.ic_checkbox_unchecked
    val color = if (checked) {
        BelvirexTheme.colorPalette.buttonColors.primaryText
    } else {
        BelvirexTheme.colorPalette.coreColors.secondaryIcon
    }
    val strokeColor = if (checked) {
        BelvirexTheme.colorPalette.buttonColors.primaryOutlineColor
    } else {
        BelvirexTheme.colorPalette.coreColors.secondaryIcon
    }
    val bgColor = if (checked) {
        BelvirexTheme.colorPalette.buttonColors.primaryFill
    } else {
        BelvirexTheme.colorPalette.coreColors.inputBackground
    }
    // The border depends only on the theme's shadowsEnabled flag, not on checked. With shadows,
    // the border uses inputBackground, the same color as the container. Otherwise it uses the
    // dividing-lines color.
    val stroke = if (BelvirexTheme.colorPalette.coreColors.shadowsEnabled) {
        BorderStroke(1.dp, BelvirexTheme.colorPalette.coreColors.inputBackground)
    } else {
        BorderStroke(1.dp, BelvirexTheme.colorPalette.coreColors.dividingLines)
    }

    // The card fills the width at a fixed 80dp height and overrides the default container color
    // with inputBackground.
    BelvirexCard(
        modifier = modifier
            .fillMaxWidth()
            .height(80.dp),
        border = stroke,
        colors = CardDefaults.cardColors(
            containerColor = BelvirexTheme.colorPalette.coreColors.inputBackground,
        ),
    ) {
        // The row is clipped to the card's own shape and fills the card's full height. Only start
        // padding is set, so the trailing price has no end padding here.
        Row(
            modifier = Modifier
                .clip(BelvirexDSLCardDefaults.shape)
                .fillMaxWidth()
                .fillMaxHeight()
                .padding(start = BelvirexTheme.spacing.margin),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The button only reports the click. The caller decides the new state and passes it
            // back through checked.
            IconButton(onClick = { onCheckedChange() }) {
                // The ring is drawn with border before the background, both on CircleShape, and
                // the icon is drawn over them in the chosen tint.
                Icon(
                    painter = painterResource(id = res),
                    contentDescription = null,
                    tint = color,
                    modifier = Modifier
                        .border(1.dp, strokeColor, CircleShape)
                        .background(bgColor, CircleShape),
                )
            }
            // The title and titleTextStyle arguments select the private DynamicCardLineOption. So
            // the delivery date in leadingContent is drawn before the title column, in the same
            // row, and the price sits in the trailing slot.
            DynamicCardLineOption(
                leadingContent = {
                    if (estimatedDeliveryDate != null) {
                        // When estimatedDeliveryDate is null, the leading lambda emits nothing.
                        Text(
                            text = estimatedDeliveryDate,
                            color = BelvirexTheme.colorPalette.textColors.secondaryColor,
                            style = BelvirexTheme.typography.subText,
                            maxLines = 1,
                        )
                    }
                },
                modifier = Modifier,
                title = shippingMethodTitle,
                titleTextStyle = BelvirexTheme.typography.mainText,
                trailingContent = {
                    Text(
                        text = shippingMethodPrice,
                        color = BelvirexTheme.colorPalette.textColors.primaryColor,
                        style = BelvirexTheme.typography.mainText,
                        maxLines = 1,
                    )
                },
            )
        }
    }
}

/**
 * The payment card shows the brand image and the "checkDigits expDate" text, then a
 * billing-address checkbox. Unchecking the box reveals a row whose text button calls onClick.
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
        // The trailing slot is an empty lambda rather than null, so the public overload still
        // reserves its weight-0.5 column on the right.
        DynamicCardLineOption(
            leadingContent = {
                Image(painter = painterResource(id = cardProviderBranding), contentDescription = null)
                Text(text = "$cardCheckDigits $cardExpDate")
            },
            headingText = stringResource(id = R.string.checkout_payment),
            trailingContent = {
            }
        )
        // The divider separates the payment details from the billing-address controls.
        BelvirexDSLDivider()
        // Seeded once from isSameBillingAddress; afterwards only the checkbox changes it.
        with(remember { mutableStateOf(isSameBillingAddress) }) {
            // Inside with(...), value reads and writes the remembered MutableState. The remembered
            // callback stores each checkbox change there, which recomposes this block.
            CheckboxOption(
                checked = value,
                onCheckedChange = remember { { checked: Boolean -> value = checked } },
                text = R.string.common_billing_address
            )
            // A different billing address is picked through the button row under the checkbox.
            if (!value) {
                // With an empty leading slot and no heading, this row holds only the text button,
                // placed in the trailing column.
                DynamicCardLineOption(
                    leadingContent = {
                    },
                    trailingContent = {
                        TextButton(onClick = onClick) {
                            Text(text = stringResource(id = R.string.common_billing_address))
                        }
                    }
                )
            }
        }
    }
}

/**
 * This card shows only the provider icon under the payment heading. With no trailingContent, no
 * trailing column is drawn, and the text column takes the full width.
 */
@Composable
fun PaymentProviderCard(
    @DrawableRes providerIcon: Int,
    modifier: Modifier = Modifier
) {
    BelvirexCard(modifier = modifier) {
        DynamicCardLineOption(
            leadingContent = {
                Image(painter = painterResource(id = providerIcon), contentDescription = null)
            },
            headingText = stringResource(id = R.string.checkout_payment)
        )
    }
}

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
    BelvirexCard(
        modifier = modifier,
    ) {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // The heading is padded on the start, top and end only, so the address row follows it
            // directly below.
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
            // state, name and street are passed by position in that order, so FullAddressOption's
            // parameter order decides where each one is shown.
            FullAddressOption(
                state,
                name,
                street,
                icon = R.drawable.ic_right_arrow,
                showDivider = true
            )
            // The shipping-option row and the fee row below are built the same way: an icon, the
            // text, a right arrow and a divider. Neither row is given a click handler here.
            TextLineOption(
                leadingContent = { BelvirexIcon(painterResource(R.drawable.ic_shipping_fill)) },
                mainText = shippingOption,
                textColor = BelvirexTheme.colorPalette.textColors.primaryColor,
                trailingIcon = R.drawable.ic_right_arrow,
                showDivider = true
            )
            TextLineOption(
                leadingContent = { BelvirexIcon(painterResource(R.drawable.ic_belvirex_fill)) },
                mainText = feeOption,
                textColor = BelvirexTheme.colorPalette.textColors.primaryColor,
                trailingIcon = R.drawable.ic_right_arrow,
                showDivider = true
            )
        }
    }
}

/**
 * The top row shows the tracking number, item name and date on the left, and an 80dp thumbnail
 * with a quantity strip on the right. The map image sits underneath.
 */
@Composable
fun OrderTrackingCard(trackingNumber: String, itemName: String, itemQuantity: Int, date: String, @DrawableRes thumbnail: Int, @DrawableRes mapImage: Int, modifier: Modifier = Modifier) {
    BelvirexCard(
        modifier = modifier
    ) {
        Column(
            modifier = Modifier.padding(BelvirexTheme.spacing.grid.medium)
        ) {
            //TOP CARD
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // The text column stacks the tracking number, the item name, a small gap and the
                // formatted date.
                Column(
                    verticalArrangement = Arrangement.SpaceBetween,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        trackingNumber,
                        color = BelvirexTheme.colorPalette.textColors.primaryColor,
                        style = BelvirexTheme.typography.supportingText
                    )

                    Text(
                        itemName,
                        color = BelvirexTheme.colorPalette.textColors.primaryColor,
                        style = BelvirexTheme.typography.mainText
                    )

                    Spacer(modifier = Modifier.size(BelvirexTheme.spacing.grid.small))
                    // The date is formatted into order_tracking_date and set in the secondary
                    // color.
                    Text(
                        stringResource(R.string.order_tracking_date, date),
                        color = BelvirexTheme.colorPalette.textColors.secondaryColor,
                        style = BelvirexTheme.typography.supportingText
                    )
                }

                // The box is clipped to the card shape, so the thumbnail and the quantity strip
                // share its rounded corners.
                Box(
                    modifier = Modifier
                        .size(80.dp)
                        .clip(BelvirexTheme.shapes.card),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The thumbnail is drawn first, so the quantity text declared after it is
                    // layered on top of it.
                    Image(
                        painter = painterResource(thumbnail),
                        contentDescription = null
                    )
                    // The strip is aligned to the bottom center, spans the box width and has a
                    // pageColor background behind button-text-colored text. itemQuantity is
                    // formatted into order_tracking_quantity.
                    Text(
                        stringResource(R.string.order_tracking_quantity, itemQuantity),
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .fillMaxWidth()
                            .background(BelvirexTheme.colorPalette.coreColors.pageColor)
                            .padding(4.dp),
                        color = BelvirexTheme.colorPalette.buttonColors.primaryText,
                        textAlign = TextAlign.Center,
                        style = BelvirexTheme.typography.supportingText,
                    )
                }
            }
            // After a small gap, the map image below fills the width at a fixed 155dp height.
            Spacer(modifier = Modifier.size(BelvirexTheme.spacing.grid.small))

            //MAP
            Image(
                painter = painterResource(mapImage),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(155.dp)
            )
        }
    }
}

/**
 * The wishlist card shows a 155dp-high image, a small gap, and then a line with the wishlist name,
 * its item count and a more-menu icon.
 */
@Composable
fun WishlistCard(
    @DrawableRes wishlistImage: Int,
    wishlistName: String,
    wishlistSize: Int,
    modifier: Modifier = Modifier,
) {
    BelvirexCard(
        modifier = modifier,
    ) {
        Column(
            modifier = Modifier.padding(BelvirexTheme.spacing.grid.medium),
        ) {
            Image(
                painter = painterResource(id = wishlistImage),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(155.dp),
            )
            Spacer(modifier = Modifier.size(BelvirexTheme.spacing.grid.small))
            // wishlistSize both picks the plural form and fills the count. In English, 1 selects
            // the singular form and 5 selects the other form, with 5 filled in.
            TextLineOption(
                verticalAlignment = Alignment.Top,
                mainText = wishlistName,
                supportingText =
                    pluralStringResource(
                        R.plurals.common_plurals_items_count,
                        wishlistSize,
                        wishlistSize,
                    ),
                trailingIcon = R.drawable.menu_icon_more,
            )
        }
    }
}

/**
 * The address card shows the address row with a checkmark icon, then a centered edit row. The card
 * sets no click handler of its own.
 */
@Composable
fun EditAddressCard(
    name: String,
    street: String,
    state: String,
    modifier: Modifier = Modifier,
) {
    BelvirexCard(
        modifier = modifier,
    ) {
        // isInCard and the vertical centering are passed so the address row fits inside this card,
        // and the checkmark uses the primary icon color.
        FullAddressOption(
            state,
            name,
            street,
            icon = R.drawable.checkmark_icon_layer,
            iconColor = BelvirexTheme.colorPalette.coreColors.primaryIcon,
            verticalAlignment = Alignment.CenterVertically,
            isInCard = true,
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(BelvirexTheme.spacing.grid.medium),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon is sized with ButtonDefaults.IconSize and carries the same edit-address
            // string as its description. The gutter spacer separates it from that string's visible
            // text.
            Icon(
                painter = painterResource(R.drawable.ic_edit_icon),
                contentDescription = stringResource(R.string.subscriptions_edit_address),
                modifier = Modifier.size(ButtonDefaults.IconSize),
            )
            Spacer(modifier = Modifier.size(BelvirexTheme.spacing.gutter))
            Text(
                text = stringResource(R.string.subscriptions_edit_address),
                textAlign = TextAlign.Center,
            )
        }
    }
}

// Shows the given links as a lazy list inside a BelvirexCard.
@Composable
fun LinkBlockCard(
    links: List<LinkItem>,
    onLinkClick: () -> Unit,
    modifier: Modifier = Modifier,
) = BelvirexCard(modifier = modifier) {
    // linkBlockLazyContent adds the link items to this LazyColumn's scope, and the single
    // onLinkClick callback is passed on as is.
    LazyColumn {
        linkBlockLazyContent(
            links = links,
            onLinkClick = onLinkClick,
        )
    }
}

// Draws a card line with leading content, an optional heading with
// its style, an optional tag (shown only when a tag color is given),
// and optional trailing content.
@Composable
fun DynamicCardLineOption(
    leadingContent: @Composable ColumnScope.() -> Unit,
    modifier: Modifier = Modifier,
    headingText: String? = null,
    headingStyle: TextStyle = BelvirexTheme.typography.h2,
    tagText: Int? = null,
    tagColor: Color? = null,
    trailingContent: (@Composable ColumnScope.() -> Unit)? = null
) {
    // padding comes before fillMaxWidth, so the row spans the full width with its content inset by
    // the medium grid step.
    Row(
        modifier = modifier
            .padding(BelvirexTheme.spacing.grid.medium)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The text column has weight 1. The trailing column, when present, has weight 0.5, so they
        // split the remaining width 2:1, turning 300dp into 200dp and 100dp. Without
        // trailingContent, the text column takes all of it.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(BelvirexTheme.spacing.grid.small),
            horizontalAlignment = Alignment.Start
        ) {
            // SpaceBetween keeps the heading at the start and pushes the tag to the end of the
            // heading row.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                headingText?.let {
                    Text(
                        text = it,
                        color = BelvirexTheme.colorPalette.textColors.primaryColor,
                        style = headingStyle
                    )
                }
                // The tag is drawn only when both values are non-null, so a tag text without a
                // color shows nothing.
                tagText?.let {
                    tagColor?.let {
                        BelvirexTag(tagText, tagColor)
                    }
                }
            }
            // leadingContent is drawn below the heading row in the same column, separated from it
            // by the small spacedBy gap.
            leadingContent()
        }
        trailingContent?.let {
            Column(
                modifier = Modifier.weight(0.5f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.End
            ) {
                // The trailing content is aligned to the top end of its column.
                trailingContent()
            }
        }
    }
}

// region Ratings cards

@Composable
fun BelvirexCard(
    modifier: Modifier = Modifier,
    border: BorderStroke = BelvirexDSLCardDefaults.border,
    shape: Shape = BelvirexDSLCardDefaults.shape,
    elevation: CardElevation = BelvirexDSLCardDefaults.elevation,
    colors: CardColors = BelvirexDSLCardDefaults.colors,
    fillMaxWidth: Boolean = false,
    content: @Composable ColumnScope.() -> Unit
) {
    // The width is either the full available width or a fixed 343dp. The width modifier is
    // appended after the caller's modifier, which is kept.
    Card(
        modifier = if (fillMaxWidth) modifier.fillMaxWidth()
        else modifier.width(343.dp),
        shape = shape,
        colors = colors,
        elevation = elevation,
        border = border
    ) {
        // Material Text inside the card falls back to mainText whenever it passes no style of its
        // own.
        ProvideTextStyle(BelvirexTheme.typography.mainText) {
            content()
        }
    }
}

/**
 * This preview shows the ratings layout: a header, a text button, and a card with a ratings bar,
 * one sample review, its title and body, and four sample images.
 */
@Preview
@Composable
internal fun RatingsPreview() {
    BelvirexTheme {
        Column {
            // The header's divider slot is filled with a Spacer, so no visible line is drawn under
            // the header text.
            Layouts.HeaderContent(
                headerText = "Headers",
                showDivider = true,
                divider = { Spacer(modifier = Modifier.self()) }
            )
            BelvirexTextButton(text = "Add a Review", onClick = {})
            BelvirexCard {
                // The rating slot, the review slot and showAllClicked are all supplied. Every
                // sample callback is a no-op except show-all, which prints a line.
                RatingAndReviewComposable(ratingContent = {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        modifier = Modifier.self()
                    ) {
                        // The bar shows an average of 4.5 next to a fixed "4/5" label; the two are
                        // not computed from each other.
                        SizableBelvirexRatingsBar(
                            averageRatings = 4.5f,
                        )
                        Text(
                            text = "4/5",
                            style = BelvirexTheme.typography.mainText
                        )
                    }
                }, reviewContent = {
                    ReviewData(
                        username = "John Doe",
                        userImageUrl = null,
                        userRating = 4.5F,
                        onReportReview = {})
                    ReviewTitleBodyData(
                        reviewTitle = "Product Title",
                        reviewBody = "Loorem ipsum dolor sit amet, consectetur adipiscing elit. Aliquam euismod, augue quis ultricies lacinia, eros nisi aliquam quam, non euismod nisl nisi nec nunc. Sed euismod, nisl nec aliquam lacinia, nisl nisl aliquam nisl, nec aliquam nisl nisl nec. Sed euismod,",
                        readMoreClicked = {},
                        modifier = Modifier.padding(top = 8.dp)
                    )
                    ReviewImagesData(
                        images = listOf(
                            ReviewImage(
                                imageUrl = "https://picsum.photos/200/300",
                                index = 0,
                                condition = 0
                            ),
                            ReviewImage(
                                imageUrl = "https://picsum.photos/200/300",
                                index = 1,
                                condition = 0
                            ),
                            ReviewImage(
                                imageUrl = "https://picsum.photos/200/300",
                                index = 2,
                                condition = 2
                            ),
                            ReviewImage(
                                imageUrl = "https://picsum.photos/200/300",
                                index = 3,
                                condition = 2
                            )
                        ),
                        onImageSelected = {},
                        modifier = Modifier.padding(top = 20.dp)
                    )
                }, showAllClicked = {
                    println("Show all clicked!")
                })
            }
        }
    }
}
// endregion

// region Subscription cards

@Preview
@Composable
internal fun SubscriptionsPreview() {
    BelvirexTheme {
        Column {
            Text(
                text = "Full Subscription Box - Subscribe PDP",
                style = BelvirexTheme.typography.mainText,
                modifier = Modifier
                    .padding(all = 16.dp)
                    .self()
            )
            // The selection holds the selected option's interval as a Long, and -1 means nothing
            // is selected.
            var selectedSubscriptionId by remember {
                mutableLongStateOf(-1)
            }
            // The two sample options get random ids and intervals of 1 and 3. Selection is tracked
            // by interval, not by id.
            val fakeSubscriptions = listOf(
                RecurringOption(
                    apiId = UUID.randomUUID().toString(),
                    interval = 1,
                    intervalUnit = "month",
                    popup = null
                ),
                RecurringOption(
                    apiId = UUID.randomUUID().toString(),
                    interval = 3,
                    intervalUnit = "month",
                    popup = null
                )
            )
            // A null option makes the content slot return early without drawing anything.
            // isSelected compares the option's interval with the stored selection.
            CheckoutClickableCardRadioSection(
                onEvent = {},
                content = {
                    if (it == null) return@CheckoutClickableCardRadioSection
                    Column(
                        verticalArrangement = Arrangement.spacedBy(4.dp),
                        modifier = Modifier.self()
                    ) {
                        // Intervals 1 and 3 map to their own sample text, and any other interval
                        // gets the fallback text.
                        val data = when (it.interval) {
                            1 -> "First Data"
                            3 -> "Second Data"
                            else -> "All Data"
                        }
                        Text(
                            text = data.format(),
                            style = BelvirexTheme.typography.mainText
                        )
                        Text(
                            text = data.format(),
                            style = BelvirexTheme.typography.mainText
                        )
                        Text(
                            text = data.format(),
                            style = BelvirexTheme.typography.mainText,
                            modifier = Modifier.self()
                        )
                    }
                },
                isSelected = { subscription ->
                    subscription?.interval?.toLong() == selectedSubscriptionId
                },
                onClick = {
                    // Clicking the selected option again clears the selection
                    it?.interval?.toLong()?.let {
                        // Example: starting from -1, tapping the 3-month option stores 3, tapping
                        // it again returns to -1, and tapping the 1-month option then stores 1.
                        if (selectedSubscriptionId == it) {
                            selectedSubscriptionId = -1
                            return@let
                        }
                        // Tapping a different option replaces the stored interval directly, so
                        // only one option is ever marked selected.
                        selectedSubscriptionId = it
                    }
                },
                popUpContent = {
                },
                elements = fakeSubscriptions
            )
        }
    }
}

// endregion

// region Rewards cards

@Preview
@Composable
internal fun RewardsPreview() {

    // The rewards preview shows one redeem card with fixed sample points, cost, description and a
    // no-op button.
    BelvirexTheme {
        Column {
            RewardsCardComposable(
                points = "10000",
                name = "Redeem Points",
                cost = "5",
                description = "Redeem 10000 points for 5 dollars off",
                buttonText = "Redeem",
                onClick = {})
        }
    }
}

// endregion

// region Checkout cards

@Preview
@Composable
internal fun CheckoutPreview() {
    // The checkout preview shows two delivery options, one selected and one not, two identical
    // message cards, and one checked shipping selection card.
    BelvirexTheme {
        Column {
            CheckoutDeliveryOptionCard(
                methodDescription = "Delivery",
                timeFrame = "2-3 days",
                methodPrice = "$ 5.99",
                isSelectedMethod = true,
                onMethodSelected = {}
            )
            CheckoutDeliveryOptionCard(
                methodDescription = "Express",
                timeFrame = "2-3 days",
                methodPrice = "$ 5.99",
                isSelectedMethod = false,
                onMethodSelected = {},
            )
            CheckoutMessageCard(
                tier = "Gold",
                reward = "You are $100 away from reaching the next tier",
                description = "You are $100 away from reaching the next tier",
                imageUrl = "https://cdn.pixabay.com/photo/2023/07/27/14/34/woman-8153874__480.jpg"
            )
            CheckoutMessageCard(
                tier = "Gold",
                reward = "You are $100 away from reaching the next tier",
                description = "You are $100 away from reaching the next tier",
                imageUrl = "https://cdn.pixabay.com/photo/2023/07/27/14/34/woman-8153874__480.jpg"
            )
            // The sample passes a delivery date, so the date appears before the title in the
            // leading slot.
            CheckoutShippingChargeSelectionCard(
                checked = true,
                shippingMethodPrice = "Free",
                shippingMethodTitle = "Free Shipping",
                estimatedDeliveryDate = "2-3 days",
                onCheckedChange = {}
            )
        }
    }
}

// endregion

// region Miscellaneous cards

@Preview
@Composable
internal fun MiscellaneousPreview() {
    // The info card is shown with no background URL, so only the hex background color string is
    // supplied.
    BelvirexTheme {
        Column {
            CheckoutInfoCard(
                title = "Shipping Info",
                content = "This is some shipping content",
                backgroundUrl = null,
                backgroundColorHex = "#ebede9"
            )
        }
    }
}

@Preview
@Composable
internal fun CheckoutShippingChargeSelectionCardPreview() {
    // Both samples are checked, so they show the selected icon styling with a priced method and a
    // free method side by side.
    BelvirexTheme {
        Column {
            CheckoutShippingChargeSelectionCard(
                checked = true,
                shippingMethodPrice = "$5.95",
                shippingMethodTitle = "Standard",
                estimatedDeliveryDate = "2-3 business days",
                onCheckedChange = {}
            )
            CheckoutShippingChargeSelectionCard(
                checked = true,
                shippingMethodPrice = "Free",
                shippingMethodTitle = "Free Shipping",
                estimatedDeliveryDate = "3-5 business days",
                onCheckedChange = {}
            )
        }
    }
}

// endregion

package co.belvirex.commonuicompose.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import co.belvirex.commonuicompose.theme.BelvirexTheme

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
            // The image is given no content description, so screen readers skip it; the title text
            // carries the meaning.
            Image(
                painter = productImage,
                contentDescription = null,
                modifier = Modifier
                    .size(
                        width = 109.dp,
                        height = 160.dp,
                    ),
            )
            // SpaceBetween with fillMaxHeight pushes the quantity row to the bottom and keeps
            // title and prices at the top, level with the image's height.
            Column(
                modifier = Modifier.fillMaxHeight(),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.Start,
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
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
                        // A null adjustment means a single price; any non-null string, even an
                        // empty one, switches to the two-price layout with the original struck
                        // through.
                        if (productPriceAdjustment != null) {
                            Text(
                                text = productPriceAdjustment,
                                color = BelvirexTheme.colorPalette.textColors.salePriceText,
                                style = BelvirexTheme.typography.mainText,
                            )
                            Spacer(modifier = Modifier.size(BelvirexTheme.spacing.grid.small))
                        }
                        // The original price always comes after the adjustment, so the sale price
                        // reads first.
                        Text(
                            text = productPrice,
                            color = if (productPriceAdjustment != null) {
                                BelvirexTheme.colorPalette.textColors.secondaryColor
                            } else {
                                BelvirexTheme.colorPalette.textColors.primaryColor
                            },
                            style = if (productPriceAdjustment != null) {
                                // Only the font style is carried over from mainText, so size,
                                // weight and other mainText properties fall back to defaults here,
                                // unlike the unadjusted branch.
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
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The badge is fixed at 24 dp, so a quantity string longer than a digit or two
                    // may be clipped rather than widening it.
                    Box(
                        modifier = Modifier
                            .size(24.dp)
                            .clip(BelvirexTheme.shapes.button)
                            .background(BelvirexTheme.colorPalette.stateColors.skeleton),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        // The child alignment overrides the box's TopStart, which centres the
                        // quantity in the badge.
                        Text(
                            text = quantity,
                            modifier = Modifier.align(Alignment.Center),
                            color = BelvirexTheme.colorPalette.textColors.primaryColor,
                            style = BelvirexTheme.typography.mainText,
                        )
                    }
                    Spacer(modifier = Modifier.size(BelvirexTheme.spacing.grid.small))
                    // The arrow is decorative here; the row has no click handler of its own.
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

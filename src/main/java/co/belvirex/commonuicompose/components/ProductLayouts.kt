/*
 * Draws a fixed-width product card for a carousel: an optional promo banner, the caller's image
 * with overlaid badges and a sold-out tag, an optional quick-add strip, then price, favourite icon
 * and texts. CarouselProductLayout lays out the card and hands the price line to ProductPrice and
 * each badge to Badge. No state is kept; everything comes in as parameters and each render
 * rebuilds from them. Optional parts appear only when their component is non-null and its
 * specifications.isVisible is true, or when a show flag and its callback are both set. A preview
 * at the end exercises random combinations of these options.
 */
package co.belvirex.commonuicompose.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AddCircleOutline
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import co.belvirex.commondomain.pokos.ProductPriceFormat
import co.belvirex.commonuicompose.R
import co.belvirex.commonuicompose.theme.BelvirexTheme
import co.belvirex.utilities.extensions.kotlin.orTrue

import coil.compose.AsyncImage

import io.heap.autocapture.compose.instrumentation.instrumentModifierClickable

import kotlin.random.Random

/**
 * Card of 165dp width whose height follows its content; the image slot is supplied by the caller,
 * so its size and loading behaviour are decided outside this function.
 */
@Composable
fun CarouselProductLayout(
    image: @Composable () -> Unit,
    productPrice: String,
    primaryText: String?,
    onProductClicked: () -> Unit,
    modifier: Modifier = Modifier,
    supportingText: String? = null,
    productPriceAdjustment: String? = null,
    productPriceAdjustmentPrefix: String? = null,
    productPriceFormat: ProductPriceFormat? = null,
    promoBannerComponent: PromoBannerComponent? = null,
    badgeComponentTop: BadgeComponent? = null,
    badgeComponentBottom: BadgeComponent? = null,
    badgeComponentBelow: BadgeComponent? = null,
    showSoldOut: Boolean = false,
    showFavorite: Boolean = false,
    onFavoriteClicked: (() -> Unit)? = null,
    showQuickAdd: Boolean = false,
    onQuickAddClicked: (() -> Unit)? = null
) {
    // The whole surface takes onProductClicked, so taps that no inner clickable (favourite, quick
    // add) consumes open the product.
    BelvirexSurface(
        modifier = modifier
            .width(165.dp)
            .wrapContentHeight()
            .instrumentModifierClickable { onProductClicked() }
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // The banner is skipped when the component is null or flagged invisible; a null
            // backgroundColor or textColor falls back to theme colours.
            if (promoBannerComponent != null && promoBannerComponent.specifications.isVisible) {
                Text(
                    text = promoBannerComponent.text,
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(promoBannerComponent.backgroundColor ?: BelvirexTheme.colorPalette.textColors.salePriceText),
                    color = promoBannerComponent.textColor ?: BelvirexTheme.colorPalette.buttonColors.primaryText,
                    textAlign = TextAlign.Center
                )
            }

            // Clipping this Box to the button shape crops the image and every overlay drawn inside
            // it to the same rounded outline.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .clip(shape = BelvirexTheme.shapes.button),
                contentAlignment = Alignment.TopStart,
            ) {
                // Drawn first, so the badges and sold-out tag that follow in this Box paint on top
                // of the image.
                image()

                // This inner Box wraps only its own content, so the top and bottom badge
                // alignments are measured against the badges' height, not the image's.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(BelvirexTheme.spacing.grid.small),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // Top and bottom badges are independent: either, both or neither may show,
                    // each needing a non-null component with isVisible true.
                    if (badgeComponentTop != null && badgeComponentTop.specifications.isVisible) {
                        Badge(
                            modifier = Modifier.align(alignment = Alignment.TopCenter),
                            badgeBackgroundColor = badgeComponentTop.backgroundColor,
                            badgeIcon = badgeComponentTop.icon,
                            badgeText = badgeComponentTop.text,
                            badgeTextColor = badgeComponentTop.textColor
                        )
                    }

                    if (badgeComponentBottom != null && badgeComponentBottom.specifications.isVisible) {
                        Badge(
                            modifier = Modifier.align(alignment = Alignment.BottomCenter),
                            badgeBackgroundColor = badgeComponentBottom.backgroundColor,
                            badgeIcon = badgeComponentBottom.icon,
                            badgeText = badgeComponentBottom.text,
                            badgeTextColor = badgeComponentBottom.textColor
                        )
                    }
                }

                // Padding is applied before clip and background, so the grey disabled fill sits
                // inset from the image edge rather than touching it.
                if (showSoldOut) {
                    BelvirexTag(
                        tagText = R.string.common_sold_out,
                        tagColor = BelvirexTheme.colorPalette.coreColors.pageColor,
                        modifier = Modifier
                            .align(alignment = Alignment.BottomStart)
                            .padding(BelvirexTheme.spacing.grid.extraSmall)
                            .clip(shape = BelvirexTheme.shapes.button)
                            .background(color = BelvirexTheme.colorPalette.stateColors.disabled)
                    )
                }
            }

            // Quick add needs both the flag and a callback; a true flag with a null callback shows
            // nothing.
            if (showQuickAdd && onQuickAddClicked != null) {
                // A sold-out product never shows the quick-add strip, even when it is requested.
                if (!showSoldOut) {
                    // Only the bottom corners are rounded, so the strip reads as a footer under
                    // the image.
                    val shape = RoundedCornerShape(bottomStart = 4.dp, bottomEnd = 4.dp)

                    Text(
                        text = stringResource(R.string.collection_quick_add_plus),
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(shape)
                            .background(Color.Black)
                            .padding(BelvirexTheme.spacing.grid.small)
                            .instrumentModifierClickable { onQuickAddClicked() },
                        color = Color.White,
                        textAlign = TextAlign.Center,
                        style = BelvirexTheme.typography.supportingText
                    )
                }
            }

            // Fixed small gap between the image block and the text block, present whether or not
            // quick add is shown.
            Spacer(modifier = Modifier.size(BelvirexTheme.spacing.grid.small))

            Column(
                modifier = Modifier
                    .padding(BelvirexTheme.spacing.grid.extraSmall),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The below-image badge is placed without an alignment, so it takes the first row
                // of this Column above the price.
                if (badgeComponentBelow != null && badgeComponentBelow.specifications.isVisible) {
                    Badge(
                        badgeBackgroundColor = badgeComponentBelow.backgroundColor,
                        badgeIcon = badgeComponentBelow.icon,
                        badgeText = badgeComponentBelow.text,
                        badgeTextColor = badgeComponentBelow.textColor
                    )
                }

                // SpaceBetween keeps the price on the left and pushes the heart icon to the right
                // edge when it is shown.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Price formatting and sale colouring are delegated; this Row only adds the
                    // optional favourite action beside it.
                    ProductPrice(productPrice, productPriceAdjustment, productPriceAdjustmentPrefix, productPriceFormat)

                    // The heart is a fixed empty-heart drawable with no content description;
                    // showing it needs both the flag and a callback.
                    if(showFavorite && onFavoriteClicked != null) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_empty_heart),
                            contentDescription = null,
                            modifier = Modifier.instrumentModifierClickable { onFavoriteClicked() }
                        )
                    }
                }

                // Each text is skipped entirely when null, so no empty line or spacing is left
                // behind.
                if (primaryText != null) {
                    Text(
                        text = primaryText,
                        color = BelvirexTheme.colorPalette.textColors.productTitle,
                        style = BelvirexTheme.typography.supportingText
                    )
                }

                if (supportingText != null) {
                    Text(
                        text = supportingText,
                        color = BelvirexTheme.colorPalette.textColors.secondaryColor,
                        style = BelvirexTheme.typography.supportingText
                    )
                }
            }
        }
    }
}

/**
 * Shows the current price and, when an adjustment is given, a compare-at price next to it; FlowRow
 * needs the experimental layout opt-in.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ProductPrice(
    productPrice: String,
    productPriceAdjustment: String?,
    productPriceAdjustmentPrefix: String?,
    productPriceFormat: ProductPriceFormat?,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Null format parts become empty strings, e.g. prefix "From " with price "$85.50" and no
        // suffix gives "From $85.50".
        val priceText =
            productPriceFormat?.currentPriceLabel?.prefix.orEmpty() +
                    productPrice +
                    productPriceFormat?.currentPriceLabel?.suffix.orEmpty()

        // A non-null productPriceAdjustment is the only thing that switches the component into
        // sale mode; the prefix parameters alone do nothing without it.
        val priceCompareText: AnnotatedString? =
            if (productPriceAdjustment != null) {
                buildAnnotatedString {
                    // Order is: adjustment prefix, label prefix, styled amount, label suffix; e.g.
                    // "Was " + "" + "$100" + "" gives "Was $100" with only "$100" styled.
                    append(productPriceAdjustmentPrefix.orEmpty())
                    append(productPriceFormat?.compareAtPriceLabel?.prefix.orEmpty())

                    // The strikethrough choice passes through orTrue, so a missing format or flag
                    // is settled by that helper; an explicit false gives a plain span.
                    withStyle(
                        style = if (productPriceFormat?.compareAtPriceStrikethrough.orTrue()) {
                            SpanStyle(textDecoration = TextDecoration.LineThrough)
                        } else {
                            SpanStyle()
                        }
                    ) {
                        // Only the amount sits inside the styled span, so prefixes and suffixes
                        // are never struck through.
                        append(productPriceAdjustment)
                    }
                    append(productPriceFormat?.compareAtPriceLabel?.suffix.orEmpty())
                }
            } else null

        // On the narrow card, the compare-at text wraps to a second line when it does not fit
        // beside the current price, spaced 8dp across and 4dp down.
        FlowRow(
            modifier = Modifier.padding(end = 8.dp, bottom = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            // The current price turns the sale colour whenever a compare-at text exists, and uses
            // the normal price colour otherwise.
            Text(
                text = priceText,
                color = if (priceCompareText != null) {
                    BelvirexTheme.colorPalette.textColors.salePriceText
                } else {
                    BelvirexTheme.colorPalette.textColors.priceText
                },
                style = BelvirexTheme.typography.mainText
            )

            // Same null check as the colour choice above, so the sale colour never appears without
            // the compare-at price.
            if (priceCompareText != null) {
                Text(
                    text = priceCompareText,
                    color = BelvirexTheme.colorPalette.textColors.strikethroughPriceText,
                    style = BelvirexTheme.typography.mainText
                )
            }
        }
    }
}

/**
 * Small label row with an optional icon and optional text; with both null it draws only its
 * padding and any background.
 */
@Composable
fun Badge(
    modifier: Modifier = Modifier,
    badgeBackgroundColor: Color? = null,
    badgeIcon: (@Composable () -> Unit)? = null,
    badgeText: String? = null,
    badgeTextColor: Color? = null
) {
    // Background is added before padding, so the colour fills the padded area around the icon and
    // text.
    var modifier = modifier
    // With no background colour, the caller's modifier is used unchanged and the badge is
    // transparent.
    if (badgeBackgroundColor != null) {
        modifier = modifier.background(badgeBackgroundColor)
    }
    Row(
        modifier = modifier.padding(
            horizontal = BelvirexTheme.spacing.grid.small,
            vertical = BelvirexTheme.spacing.grid.extraSmall
        ),
        horizontalArrangement = Arrangement.spacedBy(BelvirexTheme.spacing.gutter),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon comes before the text, separated by the theme gutter spacing.
        badgeIcon?.invoke()
        // Text colour falls back to the theme's primary text colour when badgeTextColor is null.
        if (badgeText != null) {
            Text(
                text = badgeText,
                color = badgeTextColor ?: BelvirexTheme.colorPalette.textColors.primaryColor,
                style = BelvirexTheme.typography.labelText
            )
        }
    }
}

/**
 * Preview of a sale card: "$85.50" in sale colour beside "$100" struck through, since no price
 * format is given.
 */
@Preview(showBackground = true)
@Composable
fun CarouselProductLayoutPreview() {
    BelvirexTheme {
        // An empty model URL makes the image show its skeleton-coloured painter instead of a
        // photo.
        CarouselProductLayout(
            image = {
                AsyncImage(
                    modifier = Modifier
                        .width(165.dp)
                        .height(176.dp),
                    model = "",
                    contentDescription = "",
                    contentScale = ContentScale.Crop,
                    placeholder = ColorPainter(BelvirexTheme.colorPalette.stateColors.skeleton),
                    error = ColorPainter(BelvirexTheme.colorPalette.stateColors.skeleton),
                    fallback = ColorPainter(BelvirexTheme.colorPalette.stateColors.skeleton)
                )
            },
            productPrice = "$85.50",
            productPriceAdjustment = "$100",
            primaryText = "Primary Text",
            supportingText = "Description",
            badgeComponentTop = BadgeComponent(
                backgroundColor = Color.Black,
                specifications = BadgeSpecifications(isVisible = true),
                key = "string"
            ) {
                Icon(
                    imageVector = Icons.Default.AddCircleOutline,
                    contentDescription = null,
                    tint = Color.White
                )
            },
            badgeComponentBottom = if (Random.nextBoolean()) {
                BadgeComponent(
                    backgroundColor = Color.Black,
                    text = "Text",
                    textColor = Color.White,
                    specifications = BadgeSpecifications(isVisible = true),
                    key = "badge2"
                )
            } else {
                null
            },
            badgeComponentBelow = if (Random.nextBoolean()) {
                BadgeComponent(
                    backgroundColor = null,
                    specifications = BadgeSpecifications(isVisible = true),
                    key = "badge3"
                ) {
                    Icon(
                        imageVector = Icons.Default.AddCircleOutline,
                        contentDescription = null,
                        tint = BelvirexTheme.colorPalette.buttonColors.primaryText
                    )
                }
            } else {
                null
            },
            showSoldOut = Random.nextBoolean(),
            showFavorite = Random.nextBoolean(),
            onFavoriteClicked = { },
            showQuickAdd = Random.nextBoolean(),
            onQuickAddClicked = { },
            onProductClicked = { }
        )
    }
}

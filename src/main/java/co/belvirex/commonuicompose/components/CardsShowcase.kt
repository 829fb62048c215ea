/*
 * Each composable takes plain values and callbacks and keeps no state of its own, so the caller
 * owns selection and reacts to taps. Cards are drawn through BelvirexCard and images through
 * WebImage. Every colour, spacing and text style is read from BelvirexTheme, so changes to the
 * look are made there. The caller fills the review slots of RatingAndReviewComposable, and the
 * radio section is generic over its element type.
 */
package co.belvirex.commonuicompose.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.outlined.Star
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import co.belvirex.commonuicompose.R
import co.belvirex.commonuicompose.theme.BelvirexTheme
import kotlin.math.roundToInt

// Building blocks of the cards showcase: reviews, subscription choices, rewards and checkout cards.

object Layouts {
    @Composable
    fun HeaderContent(headerText: String, showDivider: Boolean, divider: @Composable () -> Unit) {
        Text(headerText, Modifier.padding(BelvirexTheme.spacing.grid.medium), color = BelvirexTheme.colorPalette.textColors.pageTitle, style = BelvirexTheme.typography.h2)
        if (showDivider) divider()
    }
}

/** The modifier itself; a placeholder in a modifier chain. */
fun Modifier.self(): Modifier = this

@Composable
fun RatingAndReviewComposable(ratingContent: @Composable () -> Unit, reviewContent: @Composable () -> Unit, showAllClicked: () -> Unit) {
    Column(Modifier.padding(BelvirexTheme.spacing.grid.medium)) {
        ratingContent()
        reviewContent()
        // The link text is a fixed English string, not a string resource. clickable comes before
        // padding in the chain, so the top padding is part of the touch area too.
        Text(
            "Show all",
            Modifier.clickable(onClick = showAllClicked).padding(top = BelvirexTheme.spacing.grid.small),
            color = BelvirexTheme.colorPalette.textColors.secondaryColor
        )
    }
}

/** Five stars, as many filled as the rounded rating. */
@Composable
fun SizableBelvirexRatingsBar(averageRatings: Float) {
    Row {
        // Example: 3.5 rounds up to 4, so stars 0 to 3 are filled and star 4 is outlined. A value
        // of 0.4 fills none, and 4.5 or more fills all five. A rating above 5 still shows five
        // stars, and a NaN rating makes roundToInt throw.
        repeat(5) { star ->
            Icon(
                if (star < averageRatings.roundToInt()) Icons.Filled.Star else Icons.Outlined.Star,
                contentDescription = null,
                tint = BelvirexTheme.colorPalette.stateColors.reviews
            )
        }
    }
}

@Composable
fun ReviewData(username: String, userImageUrl: String?, userRating: Float, onReportReview: () -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // Without a user image, the row starts with the name column, which takes all the width the
        // report button leaves.
        userImageUrl?.let { WebImage(it, username, Modifier.size(32.dp)) }
        Column(Modifier.weight(1f)) {
            Text(username, color = BelvirexTheme.colorPalette.textColors.primaryColor, style = BelvirexTheme.typography.mainText)
            SizableBelvirexRatingsBar(userRating)
        }
        IconButton(onClick = onReportReview) { Icon(painterResource(R.drawable.menu_icon_more), null) }
    }
}

@Composable
fun ReviewTitleBodyData(reviewTitle: String, reviewBody: String, readMoreClicked: () -> Unit, modifier: Modifier = Modifier) {
    // Tapping anywhere in the column, title included, calls readMoreClicked, and the body is cut
    // to three lines.
    Column(modifier.clickable(onClick = readMoreClicked)) {
        Text(reviewTitle, color = BelvirexTheme.colorPalette.textColors.primaryColor, style = BelvirexTheme.typography.mainText)
        Text(reviewBody, color = BelvirexTheme.colorPalette.textColors.secondaryColor, style = BelvirexTheme.typography.supportingText, maxLines = 3)
    }
}

data class ReviewImage(val imageUrl: String, val index: Int, val condition: Int)

@Composable
fun ReviewImagesData(images: List<ReviewImage>, onImageSelected: (ReviewImage) -> Unit, modifier: Modifier = Modifier) {
    LazyRow(modifier) {
        // Each thumbnail is a 64dp WebImage with no content description. A tap reports the whole
        // ReviewImage, index included.
        items(images) { image -> WebImage(image.imageUrl, null, Modifier.size(64.dp).clickable { onImageSelected(image) }) }
    }
}

/** A subscription frequency: every interval intervalUnits. */
data class RecurringOption(val apiId: String, val interval: Int, val intervalUnit: String, val popup: String?)

/** One card per element, each with a radio button showing isSelected; a tap reports its element. */
@Composable
fun <T> CheckoutClickableCardRadioSection(
    onEvent: (T?) -> Unit,
    content: @Composable (T?) -> Unit,
    isSelected: (T?) -> Boolean,
    onClick: (T?) -> Unit,
    popUpContent: @Composable () -> Unit,
    elements: List<T>
) {
    Column {
        elements.forEach { element ->
            val select = { onClick(element); onEvent(element) }
            // One select lambda serves both the card and its radio button, so tapping either calls
            // onClick and then onEvent with the same element.
            BelvirexCard(Modifier.clickable(onClick = select)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The radio state is read from isSelected on each composition. The section
                    // keeps no selection, so a tap shows only once the caller changes what
                    // isSelected returns.
                    RadioButton(selected = isSelected(element), onClick = select)
                    content(element)
                }
            }
        }
        // popUpContent is composed once, after all the cards, not once per card.
        popUpContent()
    }
}

@Composable
fun RewardsCardComposable(points: String, name: String, cost: String, description: String, buttonText: String, onClick: () -> Unit) {
    BelvirexCard {
        Column(Modifier.padding(BelvirexTheme.spacing.grid.medium)) {
            TextLineOption(name, supportingText = description, trailingText = points)
            Text(cost, color = BelvirexTheme.colorPalette.textColors.priceText, style = BelvirexTheme.typography.mainText)
            MediumButton(null, buttonText, onClick)
        }
    }
}

@Composable
fun CheckoutDeliveryOptionCard(methodDescription: String, timeFrame: String, methodPrice: String, isSelectedMethod: Boolean, onMethodSelected: () -> Unit) {
    // Only reorders arguments: the time frame is passed in as the shipping charge card's estimated
    // delivery date.
    CheckoutShippingChargeSelectionCard(methodDescription, methodPrice, isSelectedMethod, onMethodSelected, estimatedDeliveryDate = timeFrame)
}

@Composable
fun CheckoutMessageCard(tier: String, reward: String, description: String, imageUrl: String) {
    BelvirexCard {
        Row(Modifier.padding(BelvirexTheme.spacing.grid.medium), verticalAlignment = Alignment.CenterVertically) {
            WebImage(imageUrl, tier, Modifier.size(64.dp))
            TextLineOption(tier, Modifier.padding(start = BelvirexTheme.spacing.grid.small), supportingText = reward)
        }
        Text(description, Modifier.padding(BelvirexTheme.spacing.grid.medium), color = BelvirexTheme.colorPalette.textColors.secondaryColor)
    }
}

@Composable
fun CheckoutInfoCard(title: String, content: String, backgroundUrl: String?, backgroundColorHex: String) {
    // parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
    // IllegalArgumentException on an unknown string, which fails this composition. For example,
    // "#FF0000" gives an opaque red container.
    BelvirexCard(colors = CardDefaults.cardColors(containerColor = Color(android.graphics.Color.parseColor(backgroundColorHex)))) {
        Box {
            // matchParentSize sizes the background image to the Box without adding to the Box's
            // size, so the text column alone sets the card's height.
            backgroundUrl?.let { WebImage(it, null, Modifier.matchParentSize()) }
            Column(Modifier.padding(BelvirexTheme.spacing.grid.medium)) {
                Text(title, color = BelvirexTheme.colorPalette.textColors.primaryColor, style = BelvirexTheme.typography.mainText)
                Text(content, color = BelvirexTheme.colorPalette.textColors.secondaryColor, style = BelvirexTheme.typography.supportingText)
            }
        }
    }
}

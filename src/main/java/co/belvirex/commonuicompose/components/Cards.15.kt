package co.belvirex.commonuicompose.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Card
import androidx.compose.material3.CardColors
import androidx.compose.material3.CardElevation
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.belvirex.commonuicompose.theme.BelvirexTheme
import java.util.UUID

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
    // When fillMaxWidth is true, the caller's modifier is extended to fill the width. Otherwise
    // the card gets a fixed width of 343.dp. In both cases the caller's modifier is applied first,
    // so any constraints it already sets come before the width.
    Card(
        modifier = if (fillMaxWidth) modifier.fillMaxWidth()
        else modifier.width(343.dp),
        shape = shape,
        colors = colors,
        elevation = elevation,
        border = border
    ) {
        // Text inside the card defaults to the theme's mainText style. A Text that passes its own
        // style still overrides this default.
        ProvideTextStyle(BelvirexTheme.typography.mainText) {
            content()
        }
    }
}

@Preview
@Composable
internal fun RatingsPreview() {
    BelvirexTheme {
        Column {
            // The divider slot here is just a Spacer. That keeps the header's divider spacing
            // without drawing a visible line.
            Layouts.HeaderContent(
                headerText = "Headers",
                showDivider = true,
                divider = { Spacer(modifier = Modifier.self()) }
            )
            BelvirexButton(text = "Add a Review", onClick = {})
            BelvirexCard {
                // The card content is split into three parts: ratingContent for the summary row,
                // reviewContent for a single review, and showAllClicked as the callback.
                RatingAndReviewComposable(ratingContent = {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        modifier = Modifier.self()
                    ) {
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
            // Selection state is keyed by the option's interval rather than its apiId. The apiIds
            // are regenerated with a fresh UUID on every recomposition, because the list below is
            // not remembered, so the interval is the only stable key. A side effect is that two
            // options with the same interval would show as selected together.
            var selectedSubscriptionId by remember {
                // -1 means nothing is selected. The sample intervals 1 and 3 can never equal it,
                // so both options start out unselected.
                mutableLongStateOf(-1)
            }
            // This list is rebuilt on every recomposition, which means each option gets a new
            // random apiId each time. Nothing in this preview reads apiId, so those changing
            // values have no visible effect.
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
            // A null element renders nothing, because content returns early. isSelected reports
            // false for null, since null never equals a Long, and onClick ignores null through the
            // safe calls.
            CheckoutClickableCardRadioSection(
                onEvent = {},
                content = {
                    if (it == null) return@CheckoutClickableCardRadioSection
                    Column(
                        verticalArrangement = Arrangement.spacedBy(4.dp),
                        modifier = Modifier.self()
                    ) {
                        // The text is picked by interval: 1 gives "First Data", 3 gives "Second
                        // Data", and any other interval falls through to "All Data".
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
                        // Tapping the option that is already selected clears the selection by
                        // resetting it to -1, and returns early so the id is not set again on the
                        // next line.
                        if (selectedSubscriptionId == it) {
                            selectedSubscriptionId = -1
                            return@let
                        }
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
            // These two CheckoutMessageCard calls are identical, so the preview shows how the
            // cards stack next to each other.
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
            // This uses the same composable as the dedicated shipping-charge preview, here with no
            // error and no exclusions, to show the plain state.
            CheckoutShippingChargeSelectionCard(
                isSelected = true,
                charge = "Free",
                name = "Free Shipping",
                estimatedTime = "2-3 days",
                error = null,
                exclusions = null,
                onClick = {}
            )
        }
    }
}

// endregion

// region Miscellaneous cards

@Preview
@Composable
internal fun MiscellaneousPreview() {
    BelvirexTheme {
        Column {
            // backgroundUrl is null here, so only backgroundColorHex is supplied for the card's
            // background.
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
    BelvirexTheme {
        Column {
            CheckoutShippingChargeSelectionCard(
                isSelected = true,
                charge = "$5.95",
                name = "Standard",
                estimatedTime = "2-3 business days",
                exclusions = "Excludes: Smart Phones, Tablets, etc.".formatted("#A72018"),
                onClick = {},
                error = null
            )
            CheckoutShippingChargeSelectionCard(
                isSelected = true,
                charge = "Free",
                name = "Free Shipping",
                error = buildAnnotatedString {
                    // The caption style wraps the whole sentence. Only the inserted item text gets
                    // its own colour and bold rule on top of that style.
                    withStyle(
                        style = BelvirexTheme.typography.captionOne.toSpanStyle()
                    ) {
                        append("Add ")
                        // The rules are given as String function references, here String::bold,
                        // and are applied to this segment of the text only.
                        appendBelvirexWithRules(
                            text = "2x lipsticks",
                            color = "#000000",
                            rules = listOf(String::bold)
                        )
                        append(" to cart to get free business day shipping")
                    }
                }.formatted("#A72018"),
                estimatedTime = "3-5 business days",
                onClick = {},
                exclusions = null
            )
        }
    }
}

// endregion

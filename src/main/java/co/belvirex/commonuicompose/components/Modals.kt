/*
 * Builds the bottom-sheet modals of the component library. Each public *Modal composable hands
 * BelvirexBottomSheetModal a sheet state, the screen content behind the sheet, and a sheet body
 * from an internal *Content composable. Each body lays out inside BelvirexBottomSheetModalContent,
 * a padded, centred column, and most start with ModalHeader. Callers own the sheet state and every
 * event handler; the only state kept here is the reward selection, which the reward carousels and
 * the redeem and remove actions share. Preview functions render the content parts inside
 * BelvirexTheme with dummy data.
 */
package co.belvirex.commonuicompose.components

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import co.belvirex.commonuicompose.data.RewardOption
import kotlinx.collections.immutable.ImmutableList
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import co.belvirex.commonuicompose.R
import co.belvirex.commonuicompose.theme.BelvirexTheme
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ripple
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.ExperimentalMaterialApi
import co.belvirex.commonuicompose.data.PaymentMethod
import co.belvirex.commonuicompose.data.WishList
import co.belvirex.commonuicompose.data.dummyPaymentMethods
import co.belvirex.commonuicompose.data.dummyRewardOptions
import co.belvirex.commonuicompose.data.dummyVariants
import co.belvirex.commonuicompose.data.dummyWishlists
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.wrapContentHeight
import co.belvirex.commonuicompose.components.internal.Header
import androidx.compose.runtime.MutableState
import androidx.compose.ui.tooling.preview.Preview
import co.belvirex.commonuicompose.ui.PlaygroundScreen

/**
 * Passes every argument unchanged to RewardModalContent as the sheet body, and passes the caller's
 * content to the sheet as the screen behind it. The modifier reaches the sheet body, not the sheet
 * container. rewardOptions must not be empty, because the body selects its first element.
 */
@Composable
fun RewardsModal(
    modalSheetState: ModalBottomSheetState,
    image: Int,
    rewardsMessage: Int?,
    balance: String,
    rewardOptions: ImmutableList<RewardOption>,
    onRewardOptionSelected: (RewardOption) -> Unit,
    onRedeemRewardClicked: (RewardOption) -> Unit,
    onRemoveRewardClicked: (RewardOption) -> Unit,
    onLoyaltyBalanceClicked: () -> Unit,
    onDismissModalClicked: () -> Unit,
    modifier: Modifier = Modifier,
    unclaimedRewardOptions: ImmutableList<RewardOption>? = null,
    content: @Composable () -> Unit
) {
    // Nothing here calls show or hide on modalSheetState. The caller changes it, for example from
    // onDismissModalClicked.
    BelvirexBottomSheetModal(
        modalSheetState = modalSheetState,
        sheetContent = {
            RewardModalContent(
                onDismissModalClicked = onDismissModalClicked,
                onLoyaltyBalanceClicked = onLoyaltyBalanceClicked,
                balance = balance,
                image = image,
                rewardOptions = rewardOptions,
                onRewardOptionSelected = onRewardOptionSelected,
                onRedeemRewardClicked = onRedeemRewardClicked,
                onRemoveRewardClicked = onRemoveRewardClicked,
                modifier = modifier,
                rewardsMessage = rewardsMessage,
                unclaimedRewardOptions = unclaimedRewardOptions
            )
       },
       content = content
    )
}

/**
 * From top to bottom the sheet shows the header, the main carousel, an optional carousel of
 * unclaimed rewards, the redeem button and the remove link. All of them work on one selected
 * option, which is held here as local UI state. The callbacks only tell the caller what happened.
 */
@Composable
internal fun RewardModalContent(
    onDismissModalClicked: () -> Unit,
    onLoyaltyBalanceClicked: () -> Unit,
    balance: String,
    @DrawableRes image: Int,
    rewardOptions: ImmutableList<RewardOption>,
    onRewardOptionSelected: (RewardOption) -> Unit,
    onRedeemRewardClicked: (RewardOption) -> Unit,
    onRemoveRewardClicked: (RewardOption) -> Unit,
    modifier: Modifier = Modifier,
    @StringRes rewardsMessage: Int? = null,
    unclaimedRewardOptions: ImmutableList<RewardOption>? = null,
) {
    // The first reward option starts out selected
    var selectedRewardOption by remember {
        // remember has no keys, so this value is computed once while the composable stays in the
        // composition. If rewardOptions later changes, the selection keeps the old object until
        // the user taps another option. first() throws NoSuchElementException when the list is
        // empty.
        mutableStateOf(rewardOptions.first())
    }
    // The caller's modifier applies to the padded column that holds every section.
    BelvirexBottomSheetModalContent(modifier = modifier) {
        RewardsModalHeader(
            onDismissModalClicked = onDismissModalClicked,
            onLoyaltyBalanceClicked = onLoyaltyBalanceClicked,
            balance = balance,
            image = image,
            rewardsMessage = rewardsMessage
        )
        // Large grid gap between the header block and the first carousel.
        Spacer(modifier = Modifier.size(BelvirexTheme.spacing.grid.large))
        // The wrapper updates the local selection before forwarding the option, so the highlighted
        // target and the redeem and remove targets match what the caller was told. It is
        // remembered with the caller's callback as its key, so a new lambda is built only when
        // that callback changes. The state setter it captures stays the same across
        // recompositions.
        RewardCarousel(
            rewardOptions = rewardOptions,
            selectedRewardOption = selectedRewardOption,
            onRewardOptionSelected = remember(onRewardOptionSelected) {
                { option: RewardOption ->
                    selectedRewardOption = option
                    onRewardOptionSelected(option)
                }
            },
            carouselHeading = R.string.loyalty_choose_a_reward
        )
        // A null list draws no second carousel. An empty, non-null list still draws its heading
        // and both dividers, with no items. Both carousels write the same selectedRewardOption, so
        // a tap in either one replaces a choice made in the other.
        unclaimedRewardOptions?.let {
            RewardCarousel(
                rewardOptions = unclaimedRewardOptions,
                includeOverline = true,
                includeUnderline = true,
                selectedRewardOption = selectedRewardOption,
                onRewardOptionSelected = remember(onRewardOptionSelected) {
                    { option: RewardOption ->
                        selectedRewardOption = option
                        onRewardOptionSelected(option)
                    }
                },
                carouselHeading = R.string.loyalty_unclaimed,
            )
        }
        // The first argument is a positional null. The click lambda reads selectedRewardOption
        // through its delegated state when the button is tapped, not when the lambda is built, so
        // keying remember on the callback alone still redeems the current selection.
        MediumButton(
            null,
            text = stringResource(R.string.loyalty_redeem_reward),
            onClick = remember(onRedeemRewardClicked) {
                { onRedeemRewardClicked(selectedRewardOption) }
            }
        )
        // Uses the same pattern as the redeem button: the remembered lambda reads the selection
        // when it is tapped and passes it to onRemoveRewardClicked.
        Text(
            modifier = Modifier.clickable(
                onClick = remember(onRemoveRewardClicked) {
                    { onRemoveRewardClicked(selectedRewardOption) }
                }
            ),
            text = stringResource(R.string.loyalty_remove),
            color = BelvirexTheme.colorPalette.textColors.secondaryColor,
            style = BelvirexTheme.typography.mainText
        )
    }
}

/**
 * The top row has a back arrow that dismisses, an empty centre slot, and the balance with a
 * loyalty icon. Below it come a balance sentence, a disclaimer, and the reward image with an
 * optional banner. image must be a drawable id and rewardsMessage must be a string id.
 */
@Composable
private fun RewardsModalHeader(
    onDismissModalClicked: () -> Unit,
    onLoyaltyBalanceClicked: () -> Unit,
    balance: String,
    image: Int,
    rewardsMessage: Int?
) {
    // Centres the texts and the image box horizontally under the header row.
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        ModalHeader(
            leftComposable = {
                IconButton(onClick = onDismissModalClicked) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_arrow_back),
                        contentDescription = null
                    )
                }
            },
            leftWeight = 0.5f,
            centerComposable = {},
            centerWeight = 1f,
            rightComposable = {
                Row(
                    modifier = Modifier
                        .clickable { onLoyaltyBalanceClicked() },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = balance,
                        color = BelvirexTheme.colorPalette.textColors.primaryColor,
                        style = BelvirexTheme.typography.mainText
                    )
                    Icon(
                        modifier = Modifier.size(BelvirexTheme.dimensions.icons.medium),
                        painter = painterResource(id = R.drawable.ic_loyalty),
                        tint = BelvirexTheme.colorPalette.coreColors.secondaryIcon,
                        contentDescription = null
                    )
                }
            },
            rightWeight = 0.5f
        )
        Spacer(modifier = Modifier.size(BelvirexTheme.spacing.grid.large))
        // balance is passed as the format argument of the card_subscription_balance string
        // resource, so the same text shown in the top row also appears inside this sentence.
        Text(
            text = stringResource(R.string.card_subscription_balance, balance),
            color = BelvirexTheme.colorPalette.textColors.primaryColor,
            style = BelvirexTheme.typography.mainText
        )
        Text(
            text = stringResource(R.string.loyalty_points_non_reversible),
            color = BelvirexTheme.colorPalette.textColors.secondaryColor,
            style = BelvirexTheme.typography.supportingText
        )
        // Medium grid gap between the disclaimer and the image.
        Spacer(modifier = Modifier.size(BelvirexTheme.spacing.grid.medium))
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            // The image has a fixed height of 184dp and fills the width. Its null
            // contentDescription makes accessibility services skip it.
            Image(
                painter = painterResource(id = image),
                modifier = Modifier
                    .height(184.dp)
                    .fillMaxWidth(),
                contentDescription = null
            )

            // Optional banner shown over the bottom of the image
            if (rewardsMessage != null) {
                // The background comes before the padding in the chain, so the fill also covers
                // the padded area. align(BottomCenter) is a BoxScope modifier, so the banner is
                // pinned to the bottom edge of the image box and overlaps the image.
                Text(
                    text = stringResource(id = rewardsMessage),
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(BelvirexTheme.colorPalette.buttonColors.primaryFill)
                        .padding(BelvirexTheme.spacing.grid.medium)
                        .align(Alignment.BottomCenter),
                    color = BelvirexTheme.colorPalette.buttonColors.primaryText,
                    textAlign = TextAlign.Center,
                    style = BelvirexTheme.typography.supportingText
                )
            }
        }
    }
}

/**
 * Draws a heading, a horizontally scrolling row of options, and optional dividers above and below.
 * Both carousels in the reward sheet use it, and only the unclaimed one turns on both dividers.
 */
@Composable
private fun RewardCarousel(
    @StringRes carouselHeading: Int,
    rewardOptions: ImmutableList<RewardOption>,
    selectedRewardOption: RewardOption,
    onRewardOptionSelected: (RewardOption) -> Unit,
    modifier: Modifier = Modifier,
    includeOverline: Boolean = false,
    includeUnderline: Boolean = false,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The overline is a divider followed by a medium spacer before the heading. The underline
        // further down has no spacer.
        if (includeOverline) {
            BelvirexDSLDivider()
            Spacer(modifier = Modifier.size(BelvirexTheme.spacing.grid.medium))
        }

        Text(
            text = stringResource(id = carouselHeading),
            color = BelvirexTheme.colorPalette.textColors.primaryColor,
            style = BelvirexTheme.typography.supportingText
        )

        // The row is padded by the medium grid value on every side, and the theme gutter separates
        // its items.
        LazyRow(
            modifier = Modifier
                .padding(
                    horizontal = BelvirexTheme.spacing.grid.medium,
                    vertical = BelvirexTheme.spacing.grid.medium
                ),
            horizontalArrangement = Arrangement.spacedBy(BelvirexTheme.spacing.gutter)
        ) {
            // Items are created by index count and read with rewardOptions[index]. No key is
            // given, so the lazy row tracks items by position, not by option.
            items(rewardOptions.size) { index ->
                RewardCarouselItem(
                    rewardOption = rewardOptions[index],
                    selectedRewardOption = selectedRewardOption,
                    onRewardOptionSelected = onRewardOptionSelected
                )
            }
        }

        if (includeUnderline) {
            BelvirexDSLDivider()
        }
    }
}

/**
 * Each option is a clickable column. Tapping it sends this item's own option up through
 * onRewardOptionSelected, which in the reward sheet also updates the shared selection.
 */
@Composable
private fun RewardCarouselItem(
    rewardOption: RewardOption,
    selectedRewardOption: RewardOption,
    onRewardOptionSelected: (RewardOption) -> Unit
) {
    Column(
        modifier = Modifier
            .clickable(
                enabled = true,
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(
                    bounded = true,
                    color = BelvirexTheme.colorPalette.buttonColors.primaryFill
                )
            ) { onRewardOptionSelected(rewardOption) },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(BelvirexTheme.dimensions.borders.mediumBorderRadius))
                .background(Color.LightGray),
            contentAlignment = Alignment.Center
        ) {
            // A null label shows as empty text, so an option without a label still draws its grey
            // rounded box.
            Text(
                text = rewardOption.label ?: "",
                textAlign = TextAlign.Center,
                color = Color.White
            )
        }
    }
}

/**
 * The opt-in is needed because ModalBottomSheetState comes from the material library's
 * experimental API. The variant callback is wrapped in a lambda remembered with onVariantClicked
 * as its key, so the content receives a stable instance. The content's list builder is remembered
 * with that same instance as one of its keys.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun VariantSelectionModal(
    modalSheetState: ModalBottomSheetState,
    @StringRes headerText: Int,
    @StringRes headerActionText: Int,
    onHeaderActionClicked: () -> Unit,
    variants: ImmutableList<String>,
    onVariantClicked: (String) -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    BelvirexBottomSheetModal(
        modalSheetState = modalSheetState,
        sheetContent = {
            val onVariantClick: (String) -> Unit = remember(onVariantClicked) {
                { variant -> onVariantClicked(variant) }
            }
            VariantSelectionModalContent(
                headerText = headerText,
                headerActionText = headerActionText,
                onHeaderActionClicked = onHeaderActionClicked,
                variants = variants,
                onVariantClicked = onVariantClick,
                modifier = modifier
            )
        },
        content = content
    )
}

/**
 * Puts the title on the left and an action on the right, with equal 1.5 weights, then a divider,
 * then the variant list. Here the modifier is passed to the LazyColumn, not to the outer sheet
 * column.
 */
@Suppress("FunctionNaming")
@Composable
internal fun VariantSelectionModalContent(
    @StringRes headerText: Int,
    @StringRes headerActionText: Int,
    onHeaderActionClicked: () -> Unit,
    variants: ImmutableList<String>,
    onVariantClicked: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    BelvirexBottomSheetModalContent {
        ModalHeader(
            leftComposable = { VariantSelectionHeaderTitle(headerText = headerText) },
            leftWeight = 1.5f,
            rightComposable = {
                VariantSelectionHeaderAction(
                    headerActionText = headerActionText,
                    onClick = onHeaderActionClicked
                )
            },
            rightWeight = 1.5f,
            includeDivider = true
        )

        // The list content is remembered so it is only rebuilt when the variants or the click handler change
        val listContent: LazyListScope.() -> Unit = remember(variants, onVariantClicked) {
            {
                // Builds the list items by handing the same variants and callback to variantItems.
                variantItems(variants, onVariantClicked)
            }
        }

        // Centres the list items horizontally within the lazy column.
        LazyColumn(
            modifier = modifier,
            content = listContent,
            horizontalAlignment = Alignment.CenterHorizontally,
        )
    }
}

/**
 * onPaymentMethodClicked takes no argument, so this callback gives the caller no information about
 * which payment method was tapped.
 */
@Composable
fun PaymentSelectionModal(
    modalSheetState: ModalBottomSheetState,
    paymentMethods: ImmutableList<PaymentMethod>,
    onPaymentMethodClicked: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    BelvirexBottomSheetModal(
        modalSheetState = modalSheetState,
        sheetContent = {
            PaymentSelectionModalContent(
                paymentMethods = paymentMethods,
                onPaymentMethodClicked = onPaymentMethodClicked,
                modifier = modifier
            )
        },
        content = content,
    )
}

@Composable
internal fun PaymentSelectionModalContent(
    paymentMethods: ImmutableList<PaymentMethod>,
    onPaymentMethodClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The modifier is passed to the sheet column. The lazy list inside it gets no modifier of its
    // own.
    BelvirexBottomSheetModalContent(
        modifier = modifier,
        sheetContent = {
            // The list builder is only rebuilt when the methods or the click handler change
            val items: LazyListScope.() -> Unit = remember(
                paymentMethods,
                onPaymentMethodClicked
            ) {
                {
                    // Item creation is delegated to paymentMethodItems inside the remembered
                    // builder, so the list content is built again only when one of its two keys
                    // changes.
                    paymentMethodItems(
                        paymentMethods = paymentMethods,
                        onPaymentMethodClicked = onPaymentMethodClicked
                    )
                }
            }

            LazyColumn(
                content = items
            )
        }
    )
}

// region Wishlist Modal
@Composable
fun WishlistModal(
    modalSheetState: ModalBottomSheetState,
    wishlists: ImmutableList<WishList>,
    onWishlistClicked: (WishList) -> Unit,
    onCreateNewWishlistClicked: () -> Unit,
    onDismissModalClicked: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    // Forwards the wishlist arguments to WishlistModalContent as the sheet body. The caller's
    // content is drawn behind the sheet.
    BelvirexBottomSheetModal(
        modalSheetState = modalSheetState,
        sheetContent = {
            WishlistModalContent(
                onDismissModalClicked = onDismissModalClicked,
                wishlists = wishlists,
                onWishlistClicked = onWishlistClicked,
                onCreateNewWishlistClicked = onCreateNewWishlistClicked,
                modifier = modifier
            )
        },
        content = content,
    )
}
// endregion

// Sheet listing the user's wishlists, with a header that can dismiss it and an entry for creating a new one.
@Composable
internal fun WishlistModalContent(
    onDismissModalClicked: () -> Unit,
    wishlists: ImmutableList<WishList>,
    onWishlistClicked: (WishList) -> Unit,
    onCreateNewWishlistClicked: () -> Unit,
    modifier: Modifier = Modifier
) = BelvirexBottomSheetModalContent(modifier = modifier) {
    // Puts the title text on the left and a close icon on the right, which calls
    // onDismissModalClicked, with a divider underneath.
    ModalHeader(
        leftComposable = { Text(text = stringResource(R.string.modal_select_wishlist)) },
        rightComposable = {
            IconButton(onClick = onDismissModalClicked) {
                Icon(imageVector = Icons.Default.Close, contentDescription = null)
            }
        },
        includeDivider = true
    )
    LazyColumn(horizontalAlignment = Alignment.CenterHorizontally) {
        // This is the list-taking items overload from the foundation lazy API. Each wishlist name
        // is a tap target that passes the whole WishList object to the caller.
        items(wishlists) { wishlist ->
            Text(text = wishlist.name, modifier = Modifier.clickable { onWishlistClicked(wishlist) })
        }
        // The create-new entry is added after the list, so it is the last row, and it is still
        // drawn when wishlists is empty.
        item {
            Text(
                text = stringResource(R.string.modal_create_new_wishlist),
                modifier = Modifier.clickable(onClick = onCreateNewWishlistClicked)
            )
        }
    }
}

// Bottom sheet asking the user to confirm, with a left and a right action button.
@Composable
fun ConfirmationModal(
    modalSheetState: ModalBottomSheetState,
    @StringRes confirmationText: Int,
    @StringRes leftText: Int,
    leftOnClick: () -> Unit,
    @StringRes rightText: Int,
    rightOnClick: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) = BelvirexBottomSheetModal(
    modalSheetState,
    { ConfirmationModalContent(confirmationText, leftText, leftOnClick, rightText, rightOnClick, modifier) },
    content = content
)

/**
 * Shows the confirmation message centred, then a large gap, then the two actions side by side. The
 * left and right labels are passed on as string ids, together with their click handlers, to the
 * two button composables.
 */
@Composable
fun ConfirmationModalContent(
    @StringRes confirmationText: Int,
    @StringRes leftText: Int,
    leftOnClick: () -> Unit,
    @StringRes rightText: Int,
    rightOnClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    BelvirexBottomSheetModalContent(
        modifier = modifier,
        sheetContent = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(id = confirmationText),
                    style = BelvirexTheme.typography.mainText,
                    color = BelvirexTheme.colorPalette.textColors.primaryColor,
                    textAlign = TextAlign.Center
                )
                // Large grid gap between the confirmation message and the row of buttons.
                Spacer(modifier = Modifier.height(BelvirexTheme.spacing.grid.large))
                SideBySideContainer(
                    leftContent = { ConfirmationModalLeftButton(leftText, leftOnClick) },
                    rightContent = { ConfirmationModalRightButton(rightText, rightOnClick) }
                )
            }
        }
    )
}

/**
 * fillMaxWidth is added after whatever modifier the caller passes, so the single button's
 * container always spans the sheet width.
 */
@Composable
fun PrimaryActionModal(
    modalSheetState: ModalBottomSheetState,
    @StringRes text: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    BelvirexBottomSheetModal(
        modalSheetState = modalSheetState,
        sheetContent = {
            PrimaryActionModalContent(
                text = text,
                onClick = onClick,
                modifier = modifier.fillMaxWidth()
            )
        },
        content = content
    )
}

@Composable
internal fun PrimaryActionModalContent(
    text: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The modifier, already widened by PrimaryActionModal, goes to the padded sheet column.
    BelvirexBottomSheetModalContent(
        modifier = modifier
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The arguments are positional: a null first argument, the resolved label, then the
            // caller's onClick.
            MediumButton(
                null,
                stringResource(id = text),
                onClick
            )
        }
    }
}

/**
 * Unlike the other modals, this one passes its modifier to the sheet container and gives the body
 * no modifier.
 */
@Composable
fun ShippingOptionsModal(
    modalSheetState: ModalBottomSheetState,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    BelvirexBottomSheetModal(
        modalSheetState = modalSheetState,
        sheetContent = { ShippingOptionsModalContent() },
        modifier = modifier,
        content = content
    )
}

@Composable
internal fun ShippingOptionsModalContent(
    modifier: Modifier = Modifier
) {
    // The modifier is passed positionally as the first parameter of the sheet column.
    BelvirexBottomSheetModalContent(modifier) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
                    // A single text button with the R.string.edit label is the only item in this
                    // sheet.
                    BelvirexTextButton(
                text = stringResource(id = R.string.edit),
                onClick = {}
            )
        }
    }
}

/**
 * Forwards the three slots and their weights to Header, passing a null slot on as null. Each
 * weight defaults to 0.1. The optional divider is drawn after Header, outside it, and
 * includeDivider is not passed into Header.
 */
@Composable
fun ModalHeader(
    modifier: Modifier = Modifier,
    leftComposable: (@Composable ColumnScope.() -> Unit)? = null,
    leftWeight: Float = 0.1f,
    centerComposable: (@Composable ColumnScope.() -> Unit)? = null,
    centerWeight: Float = 0.1f,
    rightComposable: (@Composable ColumnScope.() -> Unit)? = null,
    rightWeight: Float = 0.1f,
    includeDivider: Boolean = false,
) {
    Header(
        modifier = modifier,
        leftComposable = leftComposable,
        leftWeight = leftWeight,
        centerComposable = centerComposable,
        centerWeight = centerWeight,
        rightComposable = rightComposable,
        rightWeight = rightWeight
    )
    if (includeDivider) {
        BelvirexDSLDivider()
    }
}

/**
 * The shared container for every sheet body: the column takes the height of its content, has the
 * theme margin on all four sides and centres its children. The padding comes after the caller's
 * modifier, so anything the caller sets applies outside that margin.
 */
@Composable
internal fun BelvirexBottomSheetModalContent(
    modifier: Modifier = Modifier,
    sheetContent: @Composable ColumnScope.() -> Unit
) {
    Column(
        modifier = modifier
            .wrapContentHeight()
            .padding(
                start = BelvirexTheme.spacing.margin,
                top = BelvirexTheme.spacing.margin,
                end = BelvirexTheme.spacing.margin,
                bottom = BelvirexTheme.spacing.margin
            ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // sheetContent runs with ColumnScope as its receiver, so children can use column modifiers
        // such as align and weight.
        sheetContent()
    }
}

/**
 * Each preview wraps its content in BelvirexTheme so the rendering picks up the app's colors and
 * typography rather than the Compose defaults.
 */
@Preview
@Composable
private fun RewardsModalContentPreview() {
    // The balance is a literal string shown as given. dummyRewardOptions must not be empty,
    // because of first(). rewardsMessage and the unclaimed list keep their null defaults, so no
    // banner and no second carousel are drawn.
    BelvirexTheme {
        RewardModalContent({}, {}, "1,200 pts", R.drawable.placeholder, dummyRewardOptions, {}, {}, {})
    }
}

@Preview
@Composable
private fun VariantSelectionModalContentPreview() {
    BelvirexTheme {
        // Renders the colour-variant header with the size-guide action and the dummy variant
        // strings. Both callbacks do nothing.
        VariantSelectionModalContent(R.string.modal_variant_select_color, R.string.product_details_size_guide, {}, dummyVariants, {})
    }
}

@Preview
@Composable
private fun PaymentSelectionModalContentPreview() {
    BelvirexTheme {
        // Renders the dummy payment methods with a click handler that does nothing.
        PaymentSelectionModalContent(dummyPaymentMethods, {})
    }
}

@Preview
@Composable
private fun WishlistModalContentPreview() {
    BelvirexTheme {
        // Renders the dummy wishlists. The create-new row still appears after them.
        WishlistModalContent({}, dummyWishlists, {}, {})
    }
}

@Preview
@Composable
private fun ConfirmationModalContentPreview() {
    BelvirexTheme {
        // Passes the "no" label and handler on the left and the "yes" label and handler on the
        // right.
        ConfirmationModalContent(R.string.main_log_out_confirmation, R.string.modal_confirmation_no, {}, R.string.modal_confirmation_yes, {})
    }
}

@Preview
@Composable
private fun PrimaryActionModalContentPreview() {
    BelvirexTheme {
        // Renders a single full-width button labelled with the submit-order string.
        PrimaryActionModalContent(R.string.checkout_submit_order, {})
    }
}

@Preview
@Composable
private fun ShippingOptionsModalPreview() {
    BelvirexTheme {
        // Renders the sheet body directly, without a sheet state or the content behind it.
        ShippingOptionsModalContent()
    }
}

/**
 * Writes a non-null option into a nullable holder. Anything that reads state.value in composition
 * recomposes after the write.
 */
internal fun setRewardOption(state: MutableState<RewardOption?>, option: RewardOption) {
    state.value = option
}

/**
 * Stores the chosen playground modal in the holder. Composables that read this state are
 * recomposed with the new value.
 */
private fun setBottomSheetModals(
    state: MutableState<PlaygroundScreen.Modals.BottomSheetModals?>,
    modals: PlaygroundScreen.Modals.BottomSheetModals
) {
    state.value = modals
}

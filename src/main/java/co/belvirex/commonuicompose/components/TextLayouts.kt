/*
 * Lays out rows of text from the theme's colors, typography and grid spacing. TextLineOption is
 * the general row: a weighted text column between an optional leading slot and a set of trailing
 * parts. ShippingOption and paymentMethodItems reuse it. PaymentSummary stacks SummaryRow
 * label-and-amount pairs. OneMinuteCountdown holds its own remembered count, which a
 * LaunchedEffect loop decrements. The preview functions at the end feed these layouts sample
 * values.
 */
package co.belvirex.commonuicompose.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import co.belvirex.commonuicompose.R
import co.belvirex.commonuicompose.data.LinkItem
import co.belvirex.commonuicompose.data.dummyRewardOptions
import co.belvirex.commonuicompose.theme.BelvirexTheme
import coil.compose.SubcomposeAsyncImage
import kotlinx.coroutines.delay

/**
 * One line of text with optional supporting and trailing text, a leading slot, a trailing icon or
 * slot and a chevron; clickable when onClick is given, followed by a divider when showDivider.
 */
@Composable
fun TextLineOption(
    mainText: String,
    modifier: Modifier = Modifier,
    supportingText: String? = null,
    trailingText: String? = null,
    leadingContent: (@Composable () -> Unit)? = null,
    @DrawableRes trailingIcon: Int? = null,
    trailingIconTint: Color = BelvirexTheme.colorPalette.coreColors.secondaryIcon,
    trailingContent: (@Composable () -> Unit)? = null,
    textStyle: TextStyle = BelvirexTheme.typography.mainText,
    textColor: Color = BelvirexTheme.colorPalette.textColors.primaryColor,
    verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
    hasRightChevron: Boolean = false,
    showDivider: Boolean = false,
    onClick: (() -> Unit)? = null,
) {
    // The clickable is set on the outer Column, so the divider below the row is part of the tap
    // target; a null onClick leaves the modifier unchanged.
    Column(if (onClick != null) modifier.clickable(onClick = onClick) else modifier) {
        Row(
            Modifier.fillMaxWidth().padding(vertical = BelvirexTheme.spacing.grid.small),
            horizontalArrangement = Arrangement.spacedBy(BelvirexTheme.spacing.grid.small),
            verticalAlignment = verticalAlignment
        ) {
            leadingContent?.invoke()
            // weight(1f) gives the text column all the width the leading and trailing parts leave,
            // which pushes the trailing parts to the end.
            Column(Modifier.weight(1f)) {
                Text(mainText, color = textColor, style = textStyle)
                supportingText?.let {
                    Text(it, color = BelvirexTheme.colorPalette.textColors.secondaryColor, style = BelvirexTheme.typography.supportingText)
                }
            }
            // Trailing parts draw left to right as text, custom content, icon, then chevron; any
            // or all of them may appear together.
            trailingText?.let { Text(it, color = BelvirexTheme.colorPalette.textColors.secondaryColor, style = BelvirexTheme.typography.supportingText) }
            trailingContent?.invoke()
            trailingIcon?.let { Icon(painterResource(it), null, tint = trailingIconTint) }
            if (hasRightChevron) {
                Icon(painterResource(R.drawable.ic_right_arrow), null, tint = BelvirexTheme.colorPalette.coreColors.secondaryIcon)
            }
        }
        if (showDivider) BelvirexDSLDivider()
    }
}

/** An address as name, street and state lines beside an icon. */
@Composable
fun FullAddressOption(
    state: String,
    name: String,
    street: String,
    @DrawableRes icon: Int,
    showDivider: Boolean = false,
    iconColor: Color = BelvirexTheme.colorPalette.coreColors.secondaryIcon,
    verticalAlignment: Alignment.Vertical = Alignment.Top,
    isInCard: Boolean = false,
) {
    // isInCard adds the medium grid padding on all sides, which is 16dp under the default
    // BelvirexSpacing.
    Column(if (isInCard) Modifier.padding(BelvirexTheme.spacing.grid.medium) else Modifier) {
        Row(verticalAlignment = verticalAlignment) {
            // Lines show as name, street, state, not in parameter order, so
            // AddressLayoutsPreview's first argument lands on the last line.
            Column(Modifier.weight(1f)) {
                Text(name, color = BelvirexTheme.colorPalette.textColors.primaryColor, style = BelvirexTheme.typography.mainText)
                Text(street, color = BelvirexTheme.colorPalette.textColors.secondaryColor, style = BelvirexTheme.typography.supportingText)
                Text(state, color = BelvirexTheme.colorPalette.textColors.secondaryColor, style = BelvirexTheme.typography.supportingText)
            }
            Icon(painterResource(icon), null, tint = iconColor)
        }
        if (showDivider) BelvirexDSLDivider()
    }
}

/** The amounts of an order, one labelled row each, then the total. */
@Composable
fun PaymentSummary(
    subtotal: String,
    shipping: String,
    tax: String,
    discount: String,
    discountCode: String,
    totalItemsCount: Int,
    total: String,
    modifier: Modifier = Modifier
) {
    // Amounts are shown as given and never summed; the preview's 90.00 + 5.00 + 7.20 − 10.00 =
    // 92.20 matches only because its caller passes a matching total.
    Column(modifier, verticalArrangement = Arrangement.spacedBy(BelvirexTheme.spacing.grid.extraSmall)) {
        // totalItemsCount both picks the plural form and fills its placeholder; the result is
        // wrapped by the product_details_parenthesis format and joined to the subtotal label with
        // a space.
        SummaryRow(stringResource(R.string.design_subtotal) + " " +
            stringResource(R.string.product_details_parenthesis, pluralStringResource(R.plurals.common_plurals_items_count, totalItemsCount, totalItemsCount)), subtotal)
        SummaryRow(stringResource(R.string.common_shipping), shipping)
        SummaryRow(stringResource(R.string.design_tax), tax)
        SummaryRow(stringResource(R.string.design_discount) + " " + stringResource(R.string.product_details_parenthesis, discountCode), discount)
        SummaryRow(stringResource(R.string.design_total), total)
    }
}

@Composable
private fun SummaryRow(label: String, amount: String) {
    // SpaceBetween keeps the label at the start and the amount flush at the end.
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
        Text(label, color = BelvirexTheme.colorPalette.textColors.secondaryColor, style = BelvirexTheme.typography.supportingText)
        Text(amount, color = BelvirexTheme.colorPalette.textColors.primaryColor, style = BelvirexTheme.typography.mainText)
    }
}

/** An image loaded from its URL, with placeholder shown while it loads or when it fails. */
@Composable
fun WebImage(imageURL: String, contentDescription: String?, modifier: Modifier = Modifier, placeholder: @Composable () -> Unit = {}) {
    // The same placeholder covers loading and failure; no success slot is given, so a loaded image
    // uses the default content.
    SubcomposeAsyncImage(
        model = imageURL,
        contentDescription = contentDescription,
        modifier = modifier,
        loading = { placeholder() },
        error = { placeholder() }
    )
}

object AccessibilityConstants {
    const val REWARD_OPTION_IMAGE = "Reward option image"
}

@Composable
fun EarnHorizontalDivider() = BelvirexDSLDivider()

@Composable
fun BelvirexIcon(painter: Painter) {
    // Always the medium icon size (24dp by default) and the secondary tint; the null description
    // keeps the icon out of accessibility descriptions.
    Icon(painter, null, Modifier.size(BelvirexTheme.dimensions.icons.medium), tint = BelvirexTheme.colorPalette.coreColors.secondaryIcon)
}

fun LazyListScope.linkBlockLazyContent(links: List<LinkItem>, onLinkClick: () -> Unit) {
    // Each lazy item builds LinkBlockCardItem from the full list and passes it the item scope and
    // that item's index.
    items(links.size) { index -> LinkBlockCardItem(links, onLinkClick).invoke(this, index) }
}

/** The detail a link row shows on its trailing side, if it has one. */
@Composable
fun LinkBlockCardDetail(link: LinkItem) {
    // Emits nothing when detail is null.
    link.detail?.let { Text(it, color = BelvirexTheme.colorPalette.textColors.secondaryColor, style = BelvirexTheme.typography.supportingText) }
}

/** A countdown from one minute, shown as minutes and seconds. */
internal val OneMinuteCountdown: @Composable () -> Unit = {
    var seconds by remember { mutableIntStateOf(60) }
    LaunchedEffect(Unit) {
        // LaunchedEffect(Unit) starts this loop once per entry into composition and cancels it on
        // exit; the count is also remembered only there, so leaving and returning restarts at 60.
        while (seconds > 0) {
            delay(1000)
            // Each decrement recomposes the Text: 60 shows 01:00, 59 shows 00:59, and the loop
            // stops at 00:00.
            seconds--
        }
    }
    Text("%02d:%02d".format(seconds / 60, seconds % 60))
}

// Showcases of the text layouts.
@Composable
fun InputFieldsPreview() {
    // Both fields are emitted without a container, so the caller's layout places them.
    StandardSingleField(input = "Input")
    SearchBar(trailingIcon = {})
}

@Composable
fun TextLineLayoutsPreview() {
    // One chevron row per sample reward, mapping its three texts onto the main, supporting and
    // trailing text.
    dummyRewardOptions.forEach { TextLineOption(it.mainText, supportingText = it.supportingText, trailingText = it.trailingText, hasRightChevron = true) }
}

@Composable
fun RechargeLayoutsPreview() {
    TextLineOption(stringResource(R.string.subscriptions_frequency), trailingText = "2 weeks", hasRightChevron = true, showDivider = true)
}

@Composable
fun AddressLayoutsPreview() {
    FullAddressOption("NY 10001", "Jane Doe", "1 Main St", R.drawable.ic_right_arrow, showDivider = true)
}

@Composable
fun MiscellaneousLayoutsPreview() {
    PaymentSummary("$90.00", "$5.00", "$7.20", "-$10.00", "SAVE10", 3, "$92.20")
}

package co.belvirex.commonuicompose.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardColors
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import co.belvirex.commonuicompose.R
import co.belvirex.commonuicompose.theme.BelvirexTheme

/**
 * Composable function for displaying a BelvirexCard.
 *
 * @param modifier The modifier for styling and positioning the card.
 * @param border The border stroke properties for the card.
 * @param shape The shape of the card.
 * @param colors The card colors.
 * @param enabled Indicates whether the card should be enabled.
 * @param content Composable lambda for the card content.
 * @receiver Composable function for displaying a BelvirexCard with customizable properties.
 */
@Composable
internal fun BelvirexCard(
    modifier: Modifier = Modifier,
    border: BorderStroke? = null,
    shape: Shape? = null,
    colors: CardColors,
    enabled: Boolean = true,
    content: @Composable ColumnScope.() -> Unit
) {
    // The shadow modifier sits on an outer Box rather than on the Card itself, so the caller's
    // modifier (size, padding) and the shadow wrap the card together.
    Box(
        modifier = modifier.belvirexComposeShadow()) {
        // When shape is null, BelvirexDSLCardDefaults.shape is used, the same shape the shipping
        // card clips its row to.
        Card(
            colors = colors,
            border = border,
            shape = shape
                ?: BelvirexDSLCardDefaults.shape,
            content = content,
            enabled = enabled,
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
    // The text column takes weight 1f, so leading and trailing content keep their natural width
    // and the column fills what remains.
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
                // Title, subtitle and note are each capped at one line, so a long value is cut off
                // rather than growing past the fixed card height of 80 dp.
                Text(
                    text = title,
                    color = BelvirexTheme.colorPalette.coreColors.mainText,
                    style = titleTextStyle,
                    maxLines = 1,
                )
                // A null or empty subtitle adds no Text at all, so the column's spacing does not
                // leave a blank gap.
                if (subtitle != null && subtitle.isNotEmpty()) {
                    Text(
                        text = subtitle,
                        color = BelvirexTheme.colorPalette.coreColors.secondaryText,
                        style = BelvirexTheme.typography.subText,
                        maxLines = 1,
                    )
                }
                // Same rule as the subtitle: only a non-empty note gets a row.
                if (note != null && note.isNotEmpty()) {
                    Text(
                        text = note,
                        color = BelvirexTheme.colorPalette.coreColors.secondaryText,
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
    // Checked and unchecked states change the icon, tint, circle stroke and circle fill together;
    // keep these four choices in step when adding a state.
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
    // Border colour switches on shadowsEnabled: when shadows are on, the stroke matches the
    // inputBackground container so only the shadow outlines the card; when off, a dividingLines
    // stroke draws the edge instead.
    val stroke = if (BelvirexTheme.colorPalette.coreColors.shadowsEnabled) {
        BorderStroke(1.dp, BelvirexTheme.colorPalette.coreColors.inputBackground)
    } else {
        BorderStroke(1.dp, BelvirexTheme.colorPalette.coreColors.dividingLines)
    }

    // The height is fixed at 80 dp while the width fills the parent; caller modifiers are applied
    // before these.
    BelvirexCard(
        modifier = modifier
            .fillMaxWidth()
            .height(80.dp),
        border = stroke,
        colors = CardDefaults.cardColors(
            containerColor = BelvirexTheme.colorPalette.coreColors.inputBackground,
        ),
    ) {
        // Clipping to the same shape the card uses by default keeps the row's touch ripple and
        // contents inside the card's rounded corners.
        Row(
            modifier = Modifier
                .clip(BelvirexDSLCardDefaults.shape)
                .fillMaxWidth()
                .fillMaxHeight()
                .padding(start = BelvirexTheme.spacing.margin),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The whole selection reacts only through this button; onCheckedChange takes no value,
            // so the caller decides the new state.
            IconButton(onClick = { onCheckedChange() }) {
                // contentDescription is null, so the icon carries no spoken label of its own.
                Icon(
                    painter = painterResource(id = res),
                    contentDescription = null,
                    tint = color,
                    modifier = Modifier
                        .border(1.dp, strokeColor, CircleShape)
                        .background(bgColor, CircleShape),
                )
            }
            // The estimated delivery date is passed as leading content, so it is laid out in the
            // row before the title column, not under it; when it is null the leading slot stays
            // empty.
            DynamicCardLineOption(
                leadingContent = {
                    if (estimatedDeliveryDate != null) {
                        Text(
                            text = estimatedDeliveryDate,
                            color = BelvirexTheme.colorPalette.coreColors.secondaryText,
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
                        color = BelvirexTheme.colorPalette.coreColors.mainText,
                        style = BelvirexTheme.typography.mainText,
                        maxLines = 1,
                    )
                },
            )
        }
    }
}

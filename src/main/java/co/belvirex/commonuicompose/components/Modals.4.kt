package co.belvirex.commonuicompose.components

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import co.belvirex.commonuicompose.data.RewardOption
import co.belvirex.commonuicompose.theme.BelvirexTheme
import kotlinx.collections.immutable.ImmutableList

/**
 * Heading, then a horizontally scrolling row of options, optionally framed by dividers above and
 * below.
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
        // The overline spacer separates the divider from the heading; the underline has no spacer,
        // so the row's vertical padding provides that gap.
        if (includeOverline) {
            BelvirexDSLDivider()
            Spacer(modifier = Modifier.size(BelvirexTheme.spacing.grid.medium))
        }

        Text(
            text = stringResource(id = carouselHeading),
            color = BelvirexTheme.colorPalette.textColors.primaryColor,
            style = BelvirexTheme.typography.supportingText
        )

        LazyRow(
            modifier = Modifier
                .padding(
                    horizontal = BelvirexTheme.spacing.grid.medium,
                    vertical = BelvirexTheme.spacing.grid.medium
                ),
            horizontalArrangement = Arrangement.spacedBy(BelvirexTheme.spacing.gutter)
        ) {
            // One item per option, looked up by position; an empty list renders the heading with
            // an empty row, and keys default to index, so reordering options re-associates item
            // state by position.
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
 * selectedRewardOption is passed in but not read here, so the selected item looks the same as the
 * others.
 */
@Composable
private fun RewardCarouselItem(
    rewardOption: RewardOption,
    selectedRewardOption: RewardOption,
    onRewardOptionSelected: (RewardOption) -> Unit
) {
    // The whole item is the tap target; the ripple is bounded to the item and tinted with the
    // theme's primary button color rather than the default content color.
    Column(
        modifier = Modifier
            .clickable(
                enabled = true,
                interactionSource = remember { MutableInteractionSource() },
                indication = rememberRipple(
                    bounded = true,
                    color = BelvirexTheme.colorPalette.buttonColors.primaryColor
                )
            ) { onRewardOptionSelected(rewardOption) },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(BelvirexTheme.appearance.corners.radius))
                .background(Color.LightGray),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = rewardOption.label ?: "",
                textAlign = TextAlign.Center,
                color = Color.White
            )
        }
    }
}

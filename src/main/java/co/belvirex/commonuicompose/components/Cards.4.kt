package co.belvirex.commonuicompose.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import co.belvirex.commonuicompose.data.RewardOption
import co.belvirex.commonuicompose.theme.BelvirexTheme

// region Ways To Earn Card Module
fun LazyListScope.waysToEarnItems(
    rewardOptions: List<RewardOption>,
    onRewardOptionClick: () -> Unit,
    onViewMoreClick: () -> Unit
) {
    // Extension on LazyListScope so the rows can be placed in any lazy list, not only inside this
    // card.
    items(rewardOptions) { rewardOption ->
        Column {
            Row {
                Box(modifier = Modifier.size(24.dp)) {
                    // A null URL is passed as an empty string, and the placeholder draws nothing,
                    // so the 24dp box stays empty and the text does not shift.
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

                Spacer(modifier = Modifier.width(BelvirexTheme.spacing.grid.small))

                // Null text renders as an empty row. Only the text is clickable, not the icon, and
                // the callback does not say which option was tapped.
                Text(
                    text = rewardOption.text ?: "",
                    maxLines = 2,
                    color = BelvirexTheme.colorPalette.textColors.primaryColor,
                    style = BelvirexTheme.typography.body,
                    modifier = Modifier.clickable { onRewardOptionClick() }
                )
            }
            // The test is on list size, not row position: with two or more options every row, the
            // last included, gets a divider, and a single option gets none.
            if(rewardOptions.count() > 1) {
                EarnHorizontalDivider()
            }

        }
    }
}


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
    BelvirexCard(modifier = modifier) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            RewardHeader(
                image = image, balance = balance,
            )
            Spacer(modifier = Modifier.size(BelvirexTheme.spacing.grid.small))

            Text(
                text = rewardTier,
                modifier = Modifier.fillMaxWidth(),
                color = BelvirexTheme.colorPalette.textColors.secondaryColor,
                textAlign = TextAlign.Center,
                style = BelvirexTheme.typography.supportingText,
            )
            // Bottom spacing is medium, wider than the small gap above the tier line.
            Spacer(modifier = Modifier.size(BelvirexTheme.spacing.grid.medium))
        }
    }
}
// endregion

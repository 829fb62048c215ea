package co.belvirex.commonuicompose.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import co.belvirex.commonuicompose.R
import co.belvirex.commonuicompose.theme.BelvirexTheme

/**
 * Loyalty summary card with a header, a divider, then the tier name, balance, level text and a
 * progress bar stacked below.
 */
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
    BelvirexCard(
        modifier = modifier
    ) {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            RewardHeader(
                image,
                balance
            )
            Spacer(modifier = Modifier.size(BelvirexTheme.spacing.grid.medium))
            BelvirexDSLDivider()
            // Padding applies only to this lower block, so the divider above it spans the full
            // card width.
            Column(
                modifier = Modifier.padding(BelvirexTheme.spacing.grid.medium),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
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
                    // The same balance string is also shown in the header above.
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
                    // The plural form is picked by rewardTierLevelCap, not by the current level,
                    // so the wording follows the cap. The format args are level then cap, e.g.
                    // level 2 and cap 5 pick the form for 5 and fill in 2 and 5.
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
                    // Only the cap goes into this string; no current progress value is passed in.
                    val progressText =
                        stringResource(R.string.loyalty_of_progress, rewardTierProgressCap)
                    Text(
                        text = progressText,
                        color = BelvirexTheme.colorPalette.textColors.secondaryColor,
                        style = BelvirexTheme.typography.supportingText
                    )
                }
                Spacer(modifier = Modifier.size(BelvirexTheme.spacing.grid.small))
                // The progress fraction here does not come from any parameter.
                LinearProgressIndicator(
                    progress = 0.7F,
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

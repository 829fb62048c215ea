package co.belvirex.commonuicompose.components

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import co.belvirex.commonuicompose.R
import co.belvirex.commonuicompose.data.RewardOption
import co.belvirex.commonuicompose.theme.BelvirexTheme
import kotlinx.collections.immutable.ImmutableList

/**
 * Bottom-sheet body for choosing, redeeming or removing a reward. The unclaimed carousel appears
 * only when unclaimedRewardOptions is non-null.
 */
@Composable
private fun RewardModalContent(
    onDismissModalClicked: () -> Unit,
    onLoyaltyBalanceClicked: () -> Unit,
    balance: String,
    @DrawableRes image: Int,
    rewardOptions: ImmutableList<RewardOption>,
    onRewardOptionSelected: (RewardOption?) -> Unit,
    onRedeemRewardClicked: (RewardOption?) -> Unit,
    onRemoveRewardClicked: (RewardOption?) -> Unit,
    modifier: Modifier = Modifier,
    @StringRes rewardsMessage: Int? = null,
    unclaimedRewardOptions: ImmutableList<RewardOption>? = null,
) {
    // The first reward option starts out selected
    var selectedRewardOption by remember {
        // Throws if rewardOptions is empty, so callers must pass at least one option. With no
        // remember key, the first selection survives recomposition even when a different list
        // arrives.
        mutableStateOf(rewardOptions.first())
    }
    BelvirexBottomSheetModalContent(modifier = modifier) {
        RewardsModalHeader(
            onDismiss = onDismissModalClicked,
            onLoyaltyBalanceClicked = onLoyaltyBalanceClicked,
            balance = balance,
            image = image,
            rewardsMessage = rewardsMessage
        )
        Spacer(modifier = Modifier.size(BelvirexTheme.spacing.grid.large))
        RewardCarousel(
            options = rewardOptions,
            option = selectedRewardOption,
            onOptionSelected = remember(onRewardOptionSelected) {
                { option: RewardOption ->
                    selectedRewardOption = option
                    // Local state is set before the callback, so the highlight changes even if the
                    // caller ignores the event.
                    onRewardOptionSelected(option)
                }
            },
            title = R.string.loyalty_choose_a_reward
        )
        unclaimedRewardOptions?.let {
            // Both carousels share one selectedRewardOption, so picking an unclaimed reward moves
            // the highlight off the first carousel, and the reverse.
            RewardCarousel(
                options = unclaimedRewardOptions,
                isClaimed = true,
                isUnclaimed = true,
                option = selectedRewardOption,
                onOptionSelected = remember(onRewardOptionSelected) {
                    { option: RewardOption ->
                        selectedRewardOption = option
                        onRewardOptionSelected(option)
                    }
                },
                title = R.string.loyalty_unclaimed,
            )
        }
        MediumButton(
            null,
            text = stringResource(R.string.loyalty_redeem_reward),
            onClick = remember(onRedeemRewardClicked) {
                { onRedeemRewardClicked(selectedRewardOption) }
            }
        )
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

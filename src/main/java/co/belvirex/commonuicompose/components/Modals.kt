package co.belvirex.commonuicompose.components

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import co.belvirex.commonuicompose.data.RewardOption
import kotlinx.collections.immutable.ImmutableList

/**
 * Wraps content in a bottom sheet whose sheet shows RewardModalContent; every argument except
 * content and modalSheetState is passed through unchanged. image and rewardsMessage are Int,
 * rewardsMessage nullable for no message.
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
    // modifier is applied to the sheet body, not to the wrapped content or the sheet itself.
    // unclaimedRewardOptions defaults to null and is forwarded as is.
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

/*
 * Renders one reward option of a lazy list, chosen by the index the list passes in, as a clickable
 * text row with main, supporting and trailing text and a right chevron.
 */
package co.belvirex.commonuicompose.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import co.belvirex.commonuicompose.data.RewardOption
import kotlin.Unit

internal class WaysToEarnCardItem(
    private val rewardOptions: List<RewardOption>,
    private val onRewardOptionClick: () -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        scope.run {
            val rewardOption = rewardOptions[index]

            TextLineOption(
                modifier = Modifier.clickable(onClick = onRewardOptionClick),
                mainText = rewardOption.mainText,
                supportingText = rewardOption.supportingText,
                trailingText = rewardOption.trailingText,
                hasRightChevron = true,
            )
        }
    }
}

/*
 * Builds a sample rewards screen: a Column fills its space and stacks one WaysToEarnCard and two
 * overview cards, centered horizontally and spaced by the theme's medium grid step.
 */
package co.belvirex.commonuicompose.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import co.belvirex.commonuicompose.R
import co.belvirex.commonuicompose.data.RewardOption
import co.belvirex.commonuicompose.theme.BelvirexTheme

/**
 * Held as a composable lambda value rather than a function, so it can be handed straight to a
 * Surface as its content.
 */
internal val RewardsCardsSample: @Composable () -> Unit = {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(BelvirexTheme.spacing.grid.medium),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The two trailing arguments are empty lambdas, so any callbacks do nothing here.
        WaysToEarnCard(
            listOf(
                RewardOption("Follow on Instagram", "Earn points when you tag us.", "+ 10 pts"),
                RewardOption("Follow on Instagram", "Earn points when you tag us.", "+ 10 pts"),
                RewardOption("Follow on Instagram", "Earn points when you tag us.", "+ 10 pts")
            ),
            {},
            {}
        )
        RewardsOverviewCard(R.drawable.placeholder, "8,950", "Silver Tier")
        RewardsOverviewWithBarCard(R.drawable.placeholder, "8,950", "Silver", 2, 3, 10000)
    }
}

/*
 * Builds a sample subscription screen: a scrolling Column stacks two status overview cards and two
 * item cards, each pair with and without a price adjustment, centered and spaced by the theme's
 * medium grid step.
 */
package co.belvirex.commonuicompose.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import co.belvirex.commonuicompose.R
import co.belvirex.commonuicompose.theme.BelvirexTheme

/**
 * verticalScroll with rememberScrollState keeps the scroll offset across recompositions, so all
 * four cards stay reachable when they are taller than the screen.
 */
internal val SubscriptionCardsSample: @Composable () -> Unit = {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(BelvirexTheme.spacing.grid.medium),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The escaped dollar signs keep these strings from being read as Kotlin string templates.
        SubscriptionStatusOverviewCard(
            "Inactive",
            BelvirexTheme.colorPalette.stateColors.disabled,
            painterResource(R.drawable.ic_pause),
            painterResource(R.drawable.placeholder),
            "Organic Detox Tea Blend",
            "\$121.00",
            productPriceAdjustment = "\$60.99"
        )
        // Same card without productPriceAdjustment, so the two variants can be compared side by
        // side.
        SubscriptionStatusOverviewCard(
            "Inactive",
            BelvirexTheme.colorPalette.stateColors.disabled,
            painterResource(R.drawable.ic_pause),
            painterResource(R.drawable.placeholder),
            "Organic Detox Tea Blend",
            "\$121.00"
        )
        // Height is fixed at 192 dp through the passed Modifier; the sixth argument is the
        // adjusted price that the next card leaves out.
        SubscriptionItemCard(
            painterResource(R.drawable.placeholder),
            "Organic Detox Tea Blend",
            "\$121.00",
            "1",
            Modifier.height(192.dp),
            "\$60.99"
        )
        SubscriptionItemCard(
            painterResource(R.drawable.placeholder),
            "Organic Detox Tea Blend",
            "\$121.00",
            "1",
            Modifier.height(192.dp)
        )
    }
}

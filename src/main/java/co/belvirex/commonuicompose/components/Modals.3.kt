package co.belvirex.commonuicompose.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import co.belvirex.commonuicompose.R
import co.belvirex.commonuicompose.theme.BelvirexTheme

/**
 * Header for the rewards modal: a back button, the tappable balance row, balance text, then a
 * fixed-height image with an optional banner over it. image and rewardsMessage are resource ids,
 * and rewardsMessage set to null hides the banner.
 */
@Composable
private fun RewardsModalHeader(
    onDismissModalClicked: () -> Unit,
    onLoyaltyBalanceClicked: () -> Unit,
    balance: String,
    image: Int,
    rewardsMessage: Int?
) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        // The body slot is empty with weight 1f, so it only pushes the back button and the balance
        // row to opposite ends of the header.
        ModalHeader(
            header = {
                IconButton(onClick = onDismissModalClicked) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_arrow_back),
                        contentDescription = null
                    )
                }
            },
            headerWeight = 0.5f,
            body = {},
            bodyWeight = 1f,
            footer = {
                Row(
                    modifier = Modifier
                        .clickable { onLoyaltyBalanceClicked() },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = balance,
                        color = BelvirexTheme.colorPalette.textColors.primaryColor,
                        style = BelvirexTheme.typography.mainText
                    )
                    // Both icons pass a null contentDescription, so accessibility services give
                    // them no label of their own.
                    Icon(
                        modifier = Modifier.size(BelvirexTheme.dimensions.icons.medium),
                        painter = painterResource(id = R.drawable.ic_loyalty),
                        tint = BelvirexTheme.colorPalette.coreColors.secondaryIcon,
                        contentDescription = null
                    )
                }
            },
            footerWeight = 0.5f
        )
        Spacer(modifier = Modifier.size(BelvirexTheme.spacing.grid.large))
        // The balance string is shown here and also in the footer row above.
        Text(
            text = stringResource(R.string.card_subscription_balance, balance),
            color = BelvirexTheme.colorPalette.textColors.primaryColor,
            style = BelvirexTheme.typography.mainText
        )
        Text(
            text = stringResource(R.string.loyalty_points_non_reversible),
            color = BelvirexTheme.colorPalette.textColors.secondaryColor,
            style = BelvirexTheme.typography.supportingText
        )
        Spacer(modifier = Modifier.size(BelvirexTheme.spacing.grid.medium))
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            // The height is fixed at 184.dp, so the banner's position does not depend on the
            // drawable's own size.
            Image(
                painter = painterResource(id = image),
                modifier = Modifier
                    .height(184.dp)
                    .fillMaxWidth(),
                contentDescription = null
            )

            // Optional banner shown over the bottom of the image
            if (rewardsMessage != null) {
                // In the TopStart box, align(BottomCenter) moves only this banner to the image's
                // bottom edge. It sits over the image, not below it. The background is applied
                // before the padding, so the fill also covers the padded area.
                Text(
                    text = stringResource(id = rewardsMessage),
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(BelvirexTheme.colorPalette.buttonColors.primaryFill)
                        .padding(BelvirexTheme.spacing.grid.medium)
                        .align(Alignment.BottomCenter),
                    color = BelvirexTheme.colorPalette.buttonColors.primaryText,
                    textAlign = TextAlign.Center,
                    style = BelvirexTheme.typography.supportingText
                )
            }
        }
    }
}

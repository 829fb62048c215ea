package co.belvirex.commonuicompose.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import co.belvirex.commonuicompose.theme.BelvirexTheme

// Shows a reviewer's rating overview, the review title and the review body inside a BelvirexCard.
@Composable
fun RatingCard(
    reviewer: String,
    reviewTitle: String,
    reviewBody: String,
    modifier: Modifier = Modifier,
    ratingCount: String? = null,
) {
    BelvirexCard(
        modifier = modifier,
    ) {
        // Padding sits inside the card, so the card's own modifier from callers controls outer
        // size and placement.
        Column(
            modifier = Modifier.padding(
                horizontal = BelvirexTheme.spacing.grid.medium,
                vertical = BelvirexTheme.spacing.grid.small,
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // ratingCount goes first and may be null; passing it positionally depends on
            // RatingOverview's parameter order, so swapping its parameters would mix up reviewer
            // and count.
            RatingOverview(
                ratingCount,
                reviewer,
            )

            // fillMaxWidth comes before size, so size overrides both width and height to medium,
            // making this a square gap whose only effect in the column is its medium height.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .size(BelvirexTheme.spacing.grid.medium),
            )
            Text(
                text = reviewTitle,
                modifier = Modifier.fillMaxWidth(),
                color = BelvirexTheme.colorPalette.textColors.primaryColor,
                style = BelvirexTheme.typography.mainText,
            )

            // The gap before the body is small, half the visual weight of the medium gap above the
            // title.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .size(BelvirexTheme.spacing.grid.small)
            )
            Text(
                text = reviewBody,
                modifier = Modifier.fillMaxWidth(),
                color = BelvirexTheme.colorPalette.textColors.secondaryColor,
                style = BelvirexTheme.typography.supportingText,
            )
        }
    }
}

/*
 * Lays out two sample RatingCard previews with the same review text in a centered, full-size
 * column, spaced by the theme's medium grid step. One card has a fixed width and the other passes
 * no modifier, so the two sizing cases appear one above the other.
 */
package co.belvirex.commonuicompose.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import co.belvirex.commonuicompose.theme.BelvirexTheme

internal object RatingCardsSample {
    val content: @Composable () -> Unit = {
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(BelvirexTheme.spacing.grid.medium)
        ) {
            // Fixed at 285.dp, this gives a narrow-card case to compare with the next card.
            RatingCard(
                reviewer = "Alex M.",
                reviewTitle = "Absolutely perfect",
                reviewBody =
        "This is the type of dress that you want to wear when you want to feel special. And that’s exactly what it did for me. Thank you!",
                modifier = Modifier.width(285.dp)
            )
            // No modifier is passed here, so the card's size comes from RatingCard's own default.
            RatingCard(
                reviewer = "Alex M.",
                reviewTitle = "Absolutely perfect",
                reviewBody =
        "This is the type of dress that you want to wear when you want to feel special. And that’s exactly what it did for me. Thank you!"
            )
        }
    }
}

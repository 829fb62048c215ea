/*
 * Adds a "view more" footer to a lazy list: a centered, underlined text link in the theme's
 * primary text color, with a medium-grid spacer above and below, that calls the supplied handler
 * when tapped.
 */
package co.belvirex.commonuicompose.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import co.belvirex.commonuicompose.R
import co.belvirex.commonuicompose.theme.BelvirexTheme
import kotlin.Unit

internal class WaysToEarnCardViewMore(
    private val onViewMoreClick: () -> Unit,
) : @Composable (LazyItemScope) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope) {
        scope.run {
            // Leaves a gap of the medium grid size before the link.
            Spacer(modifier = Modifier
                .size(BelvirexTheme.spacing.grid.medium)
                .fillMaxWidth())
            Text(
                modifier = Modifier.fillMaxWidth().clickable(onClick = { onViewMoreClick() }),
                text = stringResource(R.string.loyalty_view_more_underlined),
                color = BelvirexTheme.colorPalette.textColors.primaryColor,
                style = TextStyle(
                    fontStyle = BelvirexTheme.typography.supportingText.fontStyle,
                    textDecoration = TextDecoration.Underline,
                ),
                textAlign = TextAlign.Center
            )
            // Matches the top spacer so the link has equal space above and below.
            Spacer(modifier = Modifier
                .size(BelvirexTheme.spacing.grid.medium)
                .fillMaxWidth())
        }
    }
}

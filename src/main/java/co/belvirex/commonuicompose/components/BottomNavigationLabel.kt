/*
 * Writes a tab's label on one line, cut with an ellipsis when it is too long.
 */
package co.belvirex.commonuicompose.components

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow
import co.belvirex.commonuicompose.theme.BelvirexTheme
import co.belvirex.commonuicompose.ui.Screen

@Composable
internal fun BottomNavigationLabel(
    screen: Screen,
    selected: Boolean,
) {
    Text(
        text = screen.label,
        style = BelvirexTheme.typography.supportingText,
        color = if (selected) {
            BelvirexTheme.colorPalette.coreColors.brandColorPrimary
        } else {
            BelvirexTheme.colorPalette.coreColors.secondaryIcon
        },
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
    )
}

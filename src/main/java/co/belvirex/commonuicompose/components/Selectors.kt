/*
 * Builds a themed outlined selector button. SelectorButton wraps OutlinedButton and takes its
 * padding, selector shape, elevation levels and colors from BelvirexTheme. It shows its label in
 * the theme's main text style, and the preview wraps its content in the theme.
 */
package co.belvirex.commonuicompose.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import co.belvirex.commonuicompose.theme.BelvirexTheme

@Composable
fun SelectorButton(
        text: String,
        onClick: () -> Unit,
        modifier: Modifier = Modifier
) {
    // The padding is chained after the caller's modifier, so it acts as spacing around the button
    // surface. buttonColors replaces the outlined style's usual container with the skeleton state
    // color. The disabled container is the primary brand color at 12% alpha laid over the primary
    // brand color itself.
    OutlinedButton(
        onClick = onClick,
        modifier = modifier.padding(horizontal = 16.dp, vertical = 8.dp),
        shape = BelvirexTheme.shapes.selector,
        elevation = ButtonDefaults.buttonElevation(
            defaultElevation = BelvirexTheme.elevation.default,
            pressedElevation = BelvirexTheme.elevation.pressed,
            disabledElevation = BelvirexTheme.elevation.disabled
        ),
        colors = ButtonDefaults.buttonColors(
            containerColor = BelvirexTheme.colorPalette.stateColors.skeleton,
            contentColor = BelvirexTheme.colorPalette.coreColors.brandColorPrimary,
            disabledContainerColor = BelvirexTheme.colorPalette.coreColors.brandColorPrimary.copy(alpha = 0.12f).compositeOver(BelvirexTheme.colorPalette.coreColors.brandColorPrimary),
            disabledContentColor = BelvirexTheme.colorPalette.stateColors.disabled.copy(alpha = 0.12f),
        )
    ) {
        // ProvideTextStyle merges mainText into the current text style, which the button already
        // sets. The merged style then applies only to the Text inside this block.
        ProvideTextStyle(BelvirexTheme.typography.mainText) {
            Text(
                text = text
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
fun SelectorsPreview() {
    BelvirexTheme {

    }
}

/*
 * Shows the given string as Material 3 text coloured with the theme's secondary button text
 * colour.
 */
package co.belvirex.commonuicompose.components

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import co.belvirex.commonuicompose.theme.BelvirexTheme

@Composable
private fun SecondaryButtonText(text: String) {
    Text(
        text = text,
        color = BelvirexTheme.colorPalette.buttonColors.secondaryText
    )
}

/*
 * Shows the given string as Material 3 text, centre-aligned within the Text's own bounds.
 */
package co.belvirex.commonuicompose.components

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextAlign

@Composable
private fun BelvirexTextButtonText(text: String) {
    Text(
        text = text,
        textAlign = TextAlign.Center
    )
}

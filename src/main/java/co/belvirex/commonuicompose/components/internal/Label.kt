/*
 * Displays text through Material3 Text with defaults taken from BelvirexTheme: h2 typography,
 * primary text colour and centred alignment, plus fixed extra-small grid padding.
 */
package co.belvirex.commonuicompose.components.internal

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import co.belvirex.commonuicompose.theme.BelvirexTheme

@Composable
fun Label(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = BelvirexTheme.typography.h2,
    color: Color = BelvirexTheme.colorPalette.textColors.primaryColor,
    textAlign: TextAlign = TextAlign.Center
) {
    // Padding is chained after the caller's modifier, so it sits inside any size or background the
    // caller set and cannot be overridden.
    Text(
        text = text,
        modifier = modifier.padding(BelvirexTheme.spacing.grid.extraSmall),
        color = color,
        style = style,
        textAlign = textAlign
    )
}

@Preview()
@Composable
fun LabelPreview() {
    BelvirexTheme {

    }
}

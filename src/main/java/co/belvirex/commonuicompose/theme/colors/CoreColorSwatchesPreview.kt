/*
 * Preview that renders CoreColorSwatches inside a Material 3 Surface, which supplies the
 * background behind the swatches.
 */
package co.belvirex.commonuicompose.theme.colors

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Composable
@Preview
fun CoreColorSwatchesPreview() {
    Surface (
        content = { CoreColorSwatches() }
    )
}

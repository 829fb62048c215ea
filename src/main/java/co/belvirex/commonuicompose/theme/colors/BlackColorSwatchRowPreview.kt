/*
 * Preview that renders BlackColorSwatchRow inside a Material 3 Surface, which supplies the
 * background behind the row.
 */
package co.belvirex.commonuicompose.theme.colors

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Composable
@Preview
fun BlackColorSwatchRowPreview() {
    Surface (
        content = { BlackColorSwatchRow() }
    )
}

/*
 * Renders one row of a lazy list of variant names. The row at a given index shows that string
 * centered over the full width, tapping it passes the same string back to the click callback, and
 * a divider closes the row.
 */
package co.belvirex.commonuicompose.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign

import co.belvirex.commonuicompose.theme.BelvirexTheme

import kotlinx.collections.immutable.ImmutableList

internal class VariantSelectionItem(
    private val variants: ImmutableList<String>,
    private val onVariantClicked: (String) -> Unit,
) {

    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // The index must lie in 0 until variants.size, or the lookup throws. The lambda below
        // captures this string, so two equal variants reach the callback identically.
        val variant = variants[index]

        Text(
            modifier = Modifier
                .padding(BelvirexTheme.spacing.margin)
                .clickable { onVariantClicked(variant) }
                .fillMaxWidth(),
            text = variant,
            style = BelvirexTheme.typography.mainText,
            color = BelvirexTheme.colorPalette.textColors.secondaryColor,
            textAlign = TextAlign.Center,
        )
        BelvirexDSLDivider()
    }
}

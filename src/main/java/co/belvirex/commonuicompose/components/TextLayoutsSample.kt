/*
 * Builds a vertically scrolling, centered column that stacks five layout preview composables in a
 * fixed order, spaced by the theme's large grid step and padded by the theme margin.
 */
package co.belvirex.commonuicompose.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import co.belvirex.commonuicompose.theme.BelvirexTheme

/**
 * @see TextLayouts
 */
internal object TextLayoutsSample {
    /**
     * Because verticalScroll is applied first, fillMaxWidth and padding sit inside the scrolled
     * content, so the margin scrolls along with the previews.
     */
    val content: @Composable () -> Unit = {
        Column(
            Modifier
                .verticalScroll(rememberScrollState())
                .fillMaxWidth()
                .padding(BelvirexTheme.spacing.margin),
            verticalArrangement = Arrangement.spacedBy(BelvirexTheme.spacing.grid.large),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            InputFieldsPreview()
            TextLineLayoutsPreview()
            RechargeLayoutsPreview()
            AddressLayoutsPreview()
            MiscellaneousLayoutsPreview()
        }
    }
}

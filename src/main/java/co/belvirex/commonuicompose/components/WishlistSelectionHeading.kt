/*
 * Shows the default wishlist selection label as text in the theme's h2 style.
 */
package co.belvirex.commonuicompose.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import co.belvirex.commonuicompose.R
import co.belvirex.commonuicompose.theme.BelvirexTheme

internal object WishlistSelectionHeading {
    @Composable
    operator fun ColumnScope.invoke() {
        Text(
            text = stringResource(R.string.wishlist_default_selection_label),
            style = BelvirexTheme.typography.h2
        )
    }
}

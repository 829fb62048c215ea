/*
 * Supplies a header close button for a modal as a ColumnScope extension. The button's click is
 * passed straight through to the dismiss callback, with no state of its own.
 */
package co.belvirex.commonuicompose.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource

import co.belvirex.commonuicompose.R
import co.belvirex.commonuicompose.theme.BelvirexTheme

internal class WishlistModalHeader(
    private val onDismissModalClicked: () -> Unit,
) {
    @Composable
    operator fun ColumnScope.invoke() {
        IconButton(
            onClick = onDismissModalClicked
        ) {
            // The close vector is tinted with the theme's primary text color instead of the
            // default content color.
            Icon(
                imageVector = ImageVector.vectorResource(id = R.drawable.ic_close),
                tint = BelvirexTheme.colorPalette.textColors.primaryColor,
                contentDescription = null,
            )
        }
    }
}

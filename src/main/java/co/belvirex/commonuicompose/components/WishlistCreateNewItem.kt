/*
 * Draws the "create new wishlist" entry of a lazy list: a margin-sized gap, a divider, a medium
 * gap, then underlined text that calls the parameterless callback when tapped. Nothing here
 * depends on list data, so the entry takes no index.
 */
package co.belvirex.commonuicompose.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDecoration

import co.belvirex.commonuicompose.R
import co.belvirex.commonuicompose.theme.BelvirexTheme

internal class WishlistCreateNewItem(
    private val onCreateNewWishlistClicked: () -> Unit
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // Spacer.size sets both width and height to the theme margin.
        Spacer(modifier = Modifier.size(BelvirexTheme.spacing.margin))
        BelvirexDSLDivider()
        Spacer(modifier = Modifier.height(BelvirexTheme.spacing.grid.medium))

        // The style is read once so its fields can be copied into the new TextStyle. Color comes
        // from primaryColor instead of mainText's own color, and the underline is added. Any
        // mainText setting outside the copied fields, such as line height, falls back to TextStyle
        // defaults.
        val mainText = BelvirexTheme.typography.mainText
        Text(
            modifier = Modifier.clickable { onCreateNewWishlistClicked() },
            text = stringResource(id = R.string.wishlist_select_create_new),
            // Only the font attributes of mainText are carried over
            style = TextStyle(
                color = BelvirexTheme.colorPalette.textColors.primaryColor,
                fontSize = mainText.fontSize,
                fontWeight = mainText.fontWeight,
                fontStyle = mainText.fontStyle,
                fontFamily = mainText.fontFamily,
                letterSpacing = mainText.letterSpacing,
                textDecoration = TextDecoration.Underline,
            ),
        )
    }
}

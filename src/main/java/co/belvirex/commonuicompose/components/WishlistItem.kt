/*
 * Renders one wishlist row of a lazy list. After a margin gap, a TextLineOption shows the
 * wishlist's name, a pluralized item count and its image as a 40 dp icon. Tapping the row hands
 * the whole WishList object back through the callback.
 */
package co.belvirex.commonuicompose.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.unit.dp

import co.belvirex.commonuicompose.R
import co.belvirex.commonuicompose.data.WishList
import co.belvirex.commonuicompose.theme.BelvirexTheme

import kotlinx.collections.immutable.ImmutableList

internal class WishlistItem(
    private val wishlists: ImmutableList<WishList>,
    private val onWishlistClicked: (WishList) -> Unit,
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // The index must be within 0 until wishlists.size, or the lookup throws.
        val wishList = wishlists[index]

        Spacer(modifier = Modifier.size(BelvirexTheme.spacing.margin))
        TextLineOption(
            modifier = Modifier.padding(
                start = BelvirexTheme.spacing.margin,
                end = BelvirexTheme.spacing.margin,
            ),
            mainText = wishList.name,
            supportingText = pluralStringResource(
                R.plurals.common_plurals_items_count,
                wishList.items.count(),
                wishList.items.count()
            ),
            leadingContent = {
                Icon(
                    modifier = Modifier.size(40.dp),
                    painter = painterResource(id = wishList.image),
                    contentDescription = null
                )
            },
            onClick = { onWishlistClicked(wishList) }
        )

    }
}

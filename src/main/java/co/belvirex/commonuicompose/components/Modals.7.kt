package co.belvirex.commonuicompose.components

import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import co.belvirex.commonuicompose.R
import co.belvirex.commonuicompose.data.WishList
import kotlinx.collections.immutable.ImmutableList

// Sheet listing the user's wishlists, with a header that can dismiss it and an entry for creating a new one.
@Composable
private fun WishlistModalContent(
    onDismissModalClicked: () -> Unit,
    wishlists: ImmutableList<WishList>,
    onWishlistClicked: (WishList) -> Unit,
    onCreateNewWishlistClicked: () -> Unit,
    modifier: Modifier = Modifier
) = BelvirexBottomSheetModalContent(modifier = modifier) {
    // The divider separates the header from the scrolling list below it.
    ModalHeader(
        title = { Text(text = stringResource(R.string.modal_select_wishlist)) },
        endSlot = {
            IconButton(onClick = onDismissModalClicked) {
                // The close button's icon has a null contentDescription, so the button's purpose
                // is not announced by screen readers.
                Icon(imageVector = Icons.Default.Close, contentDescription = null)
            }
        },
        showDivider = true
    )
    // Rows are centred horizontally and composed lazily, so only the visible wishlists are laid
    // out.
    LazyColumn(horizontalAlignment = Alignment.CenterHorizontally) {
        // Each wishlist row passes its own WishList to onWishlistClicked, so the caller learns
        // which list was chosen. An empty list shows only the create entry.
        items(wishlists) { wishlist ->
            Text(text = wishlist.name, modifier = Modifier.clickable { onWishlistClicked(wishlist) })
        }
        // The create entry is added after the wishlist rows, so it always sits last in the list.
        item {
            Text(
                text = stringResource(R.string.modal_create_new_wishlist),
                modifier = Modifier.clickable(onClick = onCreateNewWishlistClicked)
            )
        }
    }
}

// Bottom sheet asking the user to confirm, with a left and a right action button.
@Composable
fun ConfirmationModal(
    modalSheetState: ModalBottomSheetState,
    @StringRes confirmationText: Int,
    @StringRes leftText: Int,
    leftOnClick: () -> Unit,
    @StringRes rightText: Int,
    rightOnClick: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) = BelvirexBottomSheetModal(
    modalSheetState,
    { ConfirmationModalContent(confirmationText, leftText, leftOnClick, rightText, rightOnClick, modifier) },
    content = content
)

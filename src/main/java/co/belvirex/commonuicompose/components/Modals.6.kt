package co.belvirex.commonuicompose.components

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import co.belvirex.commonuicompose.data.PaymentMethod
import co.belvirex.commonuicompose.data.WishList
import kotlinx.collections.immutable.ImmutableList

/**
 * Wraps the screen content in a bottom sheet of payment methods; whether the sheet shows is driven
 * by modalSheetState, not by this function.
 */
@Composable
fun PaymentSelectionModal(
    modalSheetState: ModalBottomSheetState,
    paymentMethods: ImmutableList<PaymentMethod>,
    onPaymentMethodClicked: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    // The click handler takes no argument, so it does not say which method was tapped.
    BelvirexBottomSheetModal(
        state = modalSheetState,
        modalContent = {
            PaymentSelectionModalContent(
                paymentMethods = paymentMethods,
                onPaymentMethodClicked = onPaymentMethodClicked,
                modifier = modifier
            )
        },
        content = content,
    )
}

/**
 * Draws the payment list inside the sheet; the caller's modifier lands here, on the sheet content,
 * not on the screen behind it.
 */
@Composable
private fun PaymentSelectionModalContent(
    paymentMethods: ImmutableList<PaymentMethod>,
    onPaymentMethodClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    BelvirexBottomSheetModalContent(
        modifier = modifier,
        content = {
            // The list builder is only rebuilt when the methods or the click handler change
            val items: LazyListScope.() -> Unit = remember(
                paymentMethods,
                onPaymentMethodClicked
            ) {
                {
                    // The lambda captures the list and handler given to remember, so a new list
                    // only shows once remember sees it as changed.
                    paymentMethodItems(
                        paymentMethods = paymentMethods,
                        onPaymentMethodClicked = onPaymentMethodClicked
                    )
                }
            }

            LazyColumn(
                content = items
            )
        }
    )
}

// region Wishlist Modal
@Composable
fun WishlistModal(
    modalSheetState: ModalBottomSheetState,
    wishlists: ImmutableList<WishList>,
    onWishlistClicked: (WishList) -> Unit,
    onCreateNewWishlistClicked: () -> Unit,
    onDismissModalClicked: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    // Same sheet pattern as the payment modal: content stays underneath, and modifier applies to
    // the wishlist sheet content rather than to content.
    BelvirexBottomSheetModal(
        state = modalSheetState,
        modalContent = {
            WishlistModalContent(
                onDismissModalClicked = onDismissModalClicked,
                wishlists = wishlists,
                onWishlistClicked = onWishlistClicked,
                onCreateNewWishlistClicked = onCreateNewWishlistClicked,
                modifier = modifier
            )
        },
        content = content,
    )
}
// endregion

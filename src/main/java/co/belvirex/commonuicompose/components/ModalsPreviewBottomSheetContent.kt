/*
 * Maps the playground's selected bottom sheet modal, held in a shared MutableState, to matching
 * modal content filled with dummy data and fixed sample values. Reading state.value during
 * composition means that when the state changes, this content recomposes and swaps the shown
 * modal. Closing is handed to closeBottomSheetModal, and this composable never writes the state
 * itself. Choosing an item shows a short Toast and then closes the sheet, while dismiss, confirm
 * and primary actions only close it.
 */
package co.belvirex.commonuicompose.components

import android.content.Context
import android.widget.Toast

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import co.belvirex.commonuicompose.R
import co.belvirex.commonuicompose.data.dummyPaymentMethods
import co.belvirex.commonuicompose.data.dummyRewardOptions
import co.belvirex.commonuicompose.data.dummyVariants
import co.belvirex.commonuicompose.data.dummyWishlists
import co.belvirex.commonuicompose.ui.PlaygroundScreen

// Sheet content of the modals preview: shows the currently selected bottom sheet modal, if any.
@Composable
fun ColumnScope.ModalsPreviewBottomSheetContent(
    state: MutableState<PlaygroundScreen.Modals.BottomSheetModals?>,
    closeBottomSheetModal: () -> Unit,
    context: Context,
){
    // A null value, or any value not matched below, falls to the empty else branch, so nothing is
    // drawn in the sheet.
    when(state.value){
        // Rewards content gets a fixed balance and a placeholder image. Tapping the loyalty
        // balance only shows a Toast and leaves the sheet open. Redeem, apply and remove each show
        // a Toast naming the option, then close the sheet.
        PlaygroundScreen.Modals.BottomSheetModals.RewardsModal -> RewardModalContent(
            onDismissModalClicked = { closeBottomSheetModal() },
            onLoyaltyBalanceClicked = { Toast.makeText(context, "Info", Toast.LENGTH_SHORT).show() },
            balance = "1450",
            image = R.drawable.placeholder,
            rewardOptions = dummyRewardOptions,
            onRedeemRewardClicked = {
                Toast.makeText(context, "Redeem: $it", Toast.LENGTH_SHORT).show()
                closeBottomSheetModal()
            },
            onRewardOptionSelected = {
                Toast.makeText(context, "Apply: $it", Toast.LENGTH_SHORT).show()
                closeBottomSheetModal()
            },
            onRemoveRewardClicked = {
                Toast.makeText(context, "Remove: $it", Toast.LENGTH_SHORT).show()
                closeBottomSheetModal()
            },
            rewardsMessage = R.string.loyalty_redeem_points_for_discount
        )

        // The size guide action only shows a Toast and keeps the sheet open. Picking a variant
        // shows a Toast naming it, then closes the sheet.
        PlaygroundScreen.Modals.BottomSheetModals.VariantSelectionModal -> VariantSelectionModalContent(
            headerText = R.string.modal_variant_select_color ,
            headerActionText = R.string.product_details_size_guide,
            onHeaderActionClicked = { Toast.makeText(context, "Size guide", Toast.LENGTH_SHORT).show() },
            variants = dummyVariants,
            onVariantClicked = {
                Toast.makeText(context, "Selected: $it", Toast.LENGTH_SHORT).show()
                closeBottomSheetModal()
            }
        )

        // Any payment method click closes the sheet with no feedback, and the clicked value is
        // ignored.
        PlaygroundScreen.Modals.BottomSheetModals.PaymentSelectionModal -> PaymentSelectionModalContent(
            paymentMethods = dummyPaymentMethods,
            onPaymentMethodClicked = { closeBottomSheetModal() }
        )

        // The positional first argument only closes the sheet. Choosing a wishlist or creating a
        // new one shows a Toast first, then closes.
        PlaygroundScreen.Modals.BottomSheetModals.WishlistModal -> WishlistModalContent(
            { closeBottomSheetModal() },
            wishlists = dummyWishlists,
            onWishlistClicked = {
                Toast.makeText(context, "Wishlist: $it", Toast.LENGTH_SHORT).show()
                closeBottomSheetModal()
            },
            onCreateNewWishlistClicked = {
                Toast.makeText(context, "Create wishlist", Toast.LENGTH_SHORT).show()
                closeBottomSheetModal()
            }
        )

        // Both the yes and the no buttons just close the sheet, and neither answer is acted on
        // here.
        PlaygroundScreen.Modals.BottomSheetModals.ConfirmationModal -> ConfirmationModalContent(
            confirmationText = R.string.main_log_out_confirmation,
            rightText = R.string.modal_confirmation_yes,
            rightOnClick = { closeBottomSheetModal() },
            leftText = R.string.modal_confirmation_no,
            leftOnClick = { closeBottomSheetModal() }
        )

        // The submit-order action only closes the sheet.
        PlaygroundScreen.Modals.BottomSheetModals.PrimaryActionModal -> PrimaryActionModalContent(
            text = R.string.checkout_submit_order,
            onClick = { closeBottomSheetModal() }
        )

        // Shipping options content is given no data or callbacks from this preview, so it has no
        // way to close the sheet from here.
        PlaygroundScreen.Modals.BottomSheetModals.ShippingOptionsModal -> ShippingOptionsModalContent()

        else -> {}
    }
}

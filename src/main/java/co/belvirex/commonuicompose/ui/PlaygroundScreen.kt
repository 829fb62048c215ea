/*
 * Lists the playground's showcases as a sealed class whose data objects each carry a navigation
 * route, a card label and icon, and the composable to draw. destinations fixes their order.
 * belvirexPlaygroundClick turns a list index into a lambda that navigates to that entry's route,
 * and the index is read only when the lambda runs, so an out-of-range index fails on click, not on
 * creation. Modals also nests the enum of bottom-sheet variants its preview offers.
 */
package co.belvirex.commonuicompose.ui

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import co.belvirex.commonuicompose.R
import co.belvirex.commonuicompose.components.ButtonsPreview
import co.belvirex.commonuicompose.components.CarouselProductLayoutPreview
import co.belvirex.commonuicompose.components.CheckoutPreview
import co.belvirex.commonuicompose.components.EmptyStatesPreview
import co.belvirex.commonuicompose.components.FormFieldsPreview
import co.belvirex.commonuicompose.components.MiscellaneousComponentsPreview
import co.belvirex.commonuicompose.components.MiscellaneousPreview
import co.belvirex.commonuicompose.components.ModalsPreview
import co.belvirex.commonuicompose.components.RatingsPreview
import co.belvirex.commonuicompose.components.RewardsPreview
import co.belvirex.commonuicompose.components.SelectorsPreview
import co.belvirex.commonuicompose.components.SnackbarPreview
import co.belvirex.commonuicompose.components.SubscriptionsPreview
import co.belvirex.commonuicompose.theme.colors.ButtonColorSwatches
import co.belvirex.commonuicompose.theme.colors.CoreColorSwatches
import co.belvirex.commonuicompose.theme.colors.StateColorSwatches
import co.belvirex.commonuicompose.theme.colors.TextColorSwatches

/** A showcase of the component playground: its route, its card's label and icon, and its content. */
sealed class PlaygroundScreen(
    val route: String,
    val label: String,
    @DrawableRes val icon: Int,
    val content: @Composable () -> Unit
) {
    /**
     * Every route is "playground/" followed by the showcase name in snake case.
     */
    data object Buttons : PlaygroundScreen("playground/buttons", "Buttons", R.drawable.ic_plus_circled, { ButtonsPreview() })
    data object Cards : PlaygroundScreen("playground/cards", "Cards", R.drawable.ic_credit_card_new, {
        // Cards stacks several previews, so it adds its own vertical scroll; the scroll position
        // is kept only while this content stays composed.
        Column(Modifier.verticalScroll(rememberScrollState())) {
            RatingsPreview(); SubscriptionsPreview(); RewardsPreview(); CheckoutPreview(); MiscellaneousPreview()
        }
    })
    /**
     * Modals has a body only to scope BottomSheetModals under it.
     */
    data object Modals : PlaygroundScreen("playground/modals", "Modals", R.drawable.ic_book_open, { ModalsPreview() }) {
        // Fourteen entries; ModalsPreviewContent shows one button per entry, in this order,
        // labelled with the entry name.
        enum class BottomSheetModals {
            Success, StaticInformative, SelectionWithButtons, DropdownSelection, StaticInterstitial, StaticCustom,
            OpenAppBannerModal, RewardsModal, VariantSelectionModal, PaymentSelectionModal, WishlistModal,
            ConfirmationModal, PrimaryActionModal, ShippingOptionsModal
        }
    }
    data object FormFields : PlaygroundScreen("playground/form_fields", "Form fields", R.drawable.ic_edit_icon, { FormFieldsPreview() })
    data object ProductLayouts : PlaygroundScreen("playground/product_layouts", "Product layouts", R.drawable.ic_box_unopened, { CarouselProductLayoutPreview() })
    data object Snackbars : PlaygroundScreen("playground/snackbars", "Snackbars", R.drawable.success_icon, { SnackbarPreview() })
    data object EmptyStates : PlaygroundScreen("playground/empty_states", "Empty states", R.drawable.ic_default_placeholder, { EmptyStatesPreview() })
    data object Selectors : PlaygroundScreen("playground/selectors", "Selectors", R.drawable.ic_checkmark, { SelectorsPreview() })
    data object Miscellaneous : PlaygroundScreen("playground/miscellaneous", "Miscellaneous", R.drawable.menu_icon_more, { MiscellaneousComponentsPreview() })
    /**
     * Colors scrolls the four swatch groups the same way Cards scrolls its previews.
     */
    data object Colors : PlaygroundScreen("playground/colors", "Colors", R.drawable.ic_belvirex_fill, {
        Column(Modifier.verticalScroll(rememberScrollState())) {
            CoreColorSwatches(); TextColorSwatches(); ButtonColorSwatches(); StateColorSwatches()
        }
    })

    companion object {
        // A getter, so each read builds a new list; callers index into this order, and each of the
        // ten data objects appears exactly once.
        val destinations: List<PlaygroundScreen>
            get() = listOf(Buttons, Cards, Modals, FormFields, ProductLayouts, Snackbars, EmptyStates, Selectors, Miscellaneous, Colors)
    }
}

/** Opens the showcase at index of dslComponents. */
fun belvirexPlaygroundClick(navController: NavController, dslComponents: List<PlaygroundScreen>, index: Int): () -> Unit =
    { navController.navigate(dslComponents[index].route) }

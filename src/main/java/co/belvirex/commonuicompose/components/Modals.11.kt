package co.belvirex.commonuicompose.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.tooling.preview.Preview
import co.belvirex.commonuicompose.data.RewardOption
import co.belvirex.commonuicompose.theme.BelvirexTheme
import co.belvirex.commonuicompose.ui.PlaygroundScreen

/**
 * Each preview wraps its content in BelvirexTheme so the rendering picks up the app's colors and
 * typography rather than the Compose defaults.
 */
@Preview
@Composable
private fun RewardsModalContentPreview() {
    BelvirexTheme {
        RewardModalContent()
    }
}

@Preview
@Composable
private fun VariantSelectionModalContentPreview() {
    BelvirexTheme {
        VariantSelectionModalContent()
    }
}

@Preview
@Composable
private fun PaymentSelectionModalContentPreview() {
    BelvirexTheme {
        PaymentSelectionModalContent()
    }
}

@Preview
@Composable
private fun WishlistModalContentPreview() {
    BelvirexTheme {
        WishlistModalContent()
    }
}

@Preview
@Composable
private fun ConfirmationModalContentPreview() {
    BelvirexTheme {
        ConfirmationModalContent()
    }
}

@Preview
@Composable
private fun PrimaryActionModalContentPreview() {
    BelvirexTheme {
        PrimaryActionModalContent()
    }
}

@Preview
@Composable
private fun ShippingOptionsModalPreview() {
    BelvirexTheme {
        ShippingOptionsModalContent()
    }
}

/**
 * Assigning to MutableState makes any composable reading this state recompose with the new reward
 * option.
 */
internal fun setRewardOption(state: MutableState<RewardOption?>, option: RewardOption) {
    state.value = option
}

/**
 * Passing null through the state type clears the selection; this setter only ever stores a
 * non-null value.
 */
private fun setBottomSheetModals(
    state: MutableState<PlaygroundScreen.Modals.BottomSheetModals?>,
    modals: PlaygroundScreen.Modals.BottomSheetModals
) {
    state.value = modals
}

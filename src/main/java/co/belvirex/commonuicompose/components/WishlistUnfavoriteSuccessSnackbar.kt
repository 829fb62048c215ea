/*
 * Supplies a snackbar lambda confirming a wishlist unfavorite, shown in BelvirexSnackbar on the
 * theme's success state color.
 */
package co.belvirex.commonuicompose.components

import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import co.belvirex.commonuicompose.R
import co.belvirex.commonuicompose.theme.BelvirexTheme

/**
 * @see Snackbars
 */
internal object WishlistUnfavoriteSuccessSnackbar {
    /**
     * Styling mirrors the try-again error snackbar except for the container color; action and
     * dismiss content share the primary button text color.
     */
    val content: @Composable (SnackbarData) -> Unit = {
        BelvirexSnackbar(
            message = R.string.wishlist_unfavorite_success,
            containerColor = BelvirexTheme.colorPalette.stateColors.success,
            dismissActionContentColor = BelvirexTheme.colorPalette.buttonColors.primaryText,
            actionContentColor = BelvirexTheme.colorPalette.buttonColors.primaryText,
        )
    }
}

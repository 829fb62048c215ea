/*
 * Supplies a snackbar lambda that shows the common try-again error message in BelvirexSnackbar on
 * the theme's error state color.
 */
package co.belvirex.commonuicompose.components

import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import co.belvirex.commonuicompose.R
import co.belvirex.commonuicompose.theme.BelvirexTheme

/**
 * @see Snackbars
 */
internal object TryAgainErrorSnackbar {
    /**
     * The action and dismiss controls both use the primary button text color, so they match each
     * other against the error background.
     */
    val content: @Composable (SnackbarData) -> Unit = {
        BelvirexSnackbar(
            message = R.string.common_try_again_error,
            containerColor = BelvirexTheme.colorPalette.stateColors.error,
            dismissActionContentColor = BelvirexTheme.colorPalette.buttonColors.primaryText,
            actionContentColor = BelvirexTheme.colorPalette.buttonColors.primaryText,
        )
    }
}

/*
 * Supplies a snackbar lambda that shows BelvirexSnackbar with the common no-internet error
 * message.
 */
package co.belvirex.commonuicompose.components

import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import co.belvirex.commonuicompose.R

/**
 * @see Snackbars
 */
internal object NoInternetSnackbar {
    /**
     * Only message is passed, so colors stay at BelvirexSnackbar's defaults.
     */
    val content: @Composable (SnackbarData) -> Unit = {
        BelvirexSnackbar(
            message = R.string.common_error_no_internet
        )
    }
}

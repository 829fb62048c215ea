/*
 * Shows the close drawable as a Material 3 icon with the localized close label for screen readers.
 */
package co.belvirex.commonuicompose.components

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import co.belvirex.commonuicompose.R

internal object ModalCloseIcon {
    @Composable
    operator fun invoke() {
        // No tint or modifier is passed, so the Icon defaults apply.
        Icon(
            painter = painterResource(R.drawable.ic_close),
            contentDescription = stringResource(R.string.common_a11y_close),
        )
    }
}

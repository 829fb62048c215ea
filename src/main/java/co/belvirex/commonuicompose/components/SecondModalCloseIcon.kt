/*
 * Shows the close drawable as a Material 3 icon, using the same drawable and label resources as
 * ModalCloseIcon.
 */
package co.belvirex.commonuicompose.components

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import co.belvirex.commonuicompose.R

internal object SecondModalCloseIcon {
    @Composable
    operator fun invoke() {
        // Size and tint come from the Icon defaults.
        Icon(
            painter = painterResource(R.drawable.ic_close),
            contentDescription = stringResource(R.string.common_a11y_close)
        )
    }
}

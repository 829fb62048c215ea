/*
 * Shows the camera drawable as a Material 3 icon whose screen reader label is a localized resource
 * string.
 */
package co.belvirex.commonuicompose.components

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import co.belvirex.commonuicompose.R

/**
 * Called as CameraIcon() because the object defines operator invoke.
 */
internal object CameraIcon {
    @Composable
    operator fun invoke() {
        Icon(
            painter = painterResource(R.drawable.ic_camera),
            contentDescription = stringResource(R.string.search_photo_toolbar),
        )
    }
}

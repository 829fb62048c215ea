package co.belvirex.commonuicompose.components

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import co.belvirex.commonuicompose.R

/**
 * Sample product image whose size and shape come wholly from the previewImageRatio modifier passed
 * in.
 */
internal class SecondFineHatSlashImage(private val previewImageRatio: Modifier) {

    @Composable
    fun invoke() {
        Image(
            painter = painterResource(id = R.drawable.ic_slash),
            contentDescription = "Fine Hat",
            modifier = previewImageRatio
        )
    }

}

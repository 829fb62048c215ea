package co.belvirex.commonuicompose.components

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import co.belvirex.commonuicompose.R
import co.belvirex.commonuicompose.theme.BelvirexTheme

internal object ThirdSlashIcon {

    /**
     * Small slash icon sized from theme dimensions, so changing icons.small resizes every use
     * together.
     */
    @Composable
    fun invoke() {
        // contentDescription is null because the slash is only a visual divider; screen readers
        // skip it.
        Icon(
            painter = painterResource(id = R.drawable.ic_slash),
            contentDescription = null,
            modifier = Modifier.size(BelvirexTheme.dimensions.icons.small)
        )
    }

}

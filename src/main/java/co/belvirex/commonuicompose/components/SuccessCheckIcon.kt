package co.belvirex.commonuicompose.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import co.belvirex.commonuicompose.theme.BelvirexTheme

/**
 * The tint is read from the theme's success state colour, so the check mark follows the active
 * BelvirexTheme palette.
 */
internal val SuccessCheckIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Filled.Check,
        contentDescription = "Check Icon",
        tint = BelvirexTheme.colorPalette.stateColors.success
    )
}

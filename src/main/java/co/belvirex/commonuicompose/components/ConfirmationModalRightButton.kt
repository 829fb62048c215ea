package co.belvirex.commonuicompose.components

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import co.belvirex.commonuicompose.theme.BelvirexTheme

/**
 * Draws a secondary button at a fixed 167 dp width. It has medium vertical spacing and no
 * horizontal padding. Clicking runs whatever lambda is passed as rightOnClick.
 */
@Composable
fun ConfirmationModalRightButton(
    @StringRes rightText: Int,
    rightOnClick: () -> Unit
){
    SecondaryButton(
        text = stringResource(rightText),
        onClick = rightOnClick,
        modifier = Modifier
            .padding(horizontal = 0.dp, vertical = BelvirexTheme.spacing.grid.medium)
            .width(167.dp),
    )
}

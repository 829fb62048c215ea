/*
 * Renders a confirmation modal's left choice as a small button labelled from a string resource;
 * clicks run leftOnClick.
 */
package co.belvirex.commonuicompose.components

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

@Composable
fun ConfirmationModalLeftButton(
    @StringRes leftText: Int,
    leftOnClick: () -> Unit
){
    SmallButton(
        null,
        text = stringResource(leftText),
        onClick = leftOnClick
    )
}

package co.belvirex.commonuicompose.components

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import co.belvirex.commonuicompose.theme.BelvirexTheme

/**
 * Sheet body asking the user to confirm, with centered message text above two buttons placed side
 * by side. All three texts are string resource ids, resolved when composed.
 */
@Composable
fun ConfirmationModalContent(
    @StringRes confirmationText: Int,
    @StringRes leftText: Int,
    leftOnClick: () -> Unit,
    @StringRes rightText: Int,
    rightOnClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    BelvirexBottomSheetModalContent(
        content = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(id = confirmationText),
                    style = BelvirexTheme.typography.mainText,
                    color = BelvirexTheme.colorPalette.textColors.primaryColor,
                    textAlign = TextAlign.Center
                )
                // The caller's modifier is applied only to this spacer, not to the sheet or the
                // column, so a width or padding passed in changes the gap here.
                Spacer(modifier = modifier.height(BelvirexTheme.spacing.grid.large))
                // The first button shows rightText with leftOnClick, the second leftText with rightOnClick
                SideBySideContainer(
                    leftContent = { confirmationLeftButton(rightText, leftOnClick) },
                    rightContent = { confirmationRightButton(leftText, rightOnClick) }
                )
            }
        }
    )
}

/**
 * Renders content beneath a bottom sheet holding one full-width primary action button. Showing and
 * hiding are driven entirely by modalSheetState; onClick does not dismiss the sheet by itself.
 */
@Composable
fun PrimaryActionModal(
    modalSheetState: ModalBottomSheetState,
    @StringRes text: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    BelvirexBottomSheetModal(
        modalSheetState = modalSheetState,
        sheetContent = {
            PrimaryActionModalContent(
                text = text,
                onClick = onClick,
                modifier = modifier.fillMaxWidth()
            )
        },
        content = content
    )
}

@Composable
private fun PrimaryActionModalContent(
    @StringRes text: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Bottom padding goes after the caller's fillMaxWidth, keeping the button clear of the sheet's
    // lower edge.
    BelvirexBottomSheetModalContent(
        modifier = modifier.padding(bottom = BelvirexTheme.spacing.grid.xlarge),
        content = {
            PrimaryActionButton(
                modifier = Modifier.fillMaxWidth(),
                tint = BelvirexTheme.colorPalette.accentColor,
                text = text,
                onClick = onClick
            )
        }
    )
}

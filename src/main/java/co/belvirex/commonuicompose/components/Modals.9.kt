package co.belvirex.commonuicompose.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import co.belvirex.commonuicompose.R

/**
 * Expects a string resource id rather than display text, because it is resolved through
 * stringResource when composed. The button fills the sheet's width and is centred horizontally.
 */
@Composable
internal fun PrimaryActionModalContent(
    text: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    BelvirexBottomSheetModalContent(
        modifier = modifier
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The first argument is passed as null; the label and click handler follow in
            // positional order.
            MediumButton(
                null,
                stringResource(id = text),
                onClick
            )
        }
    }
}

@Composable
fun ShippingOptionsModal(
    modalSheetState: ModalBottomSheetState,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    // The sheet always shows the same shipping-options content; callers supply only the screen
    // content beneath it and the state that opens or hides the sheet.
    BelvirexBottomSheetModal(
        state = modalSheetState,
        sheetContent = { ShippingOptionsModalContent() },
        modifier = modifier,
        content = content
    )
}

@Composable
internal fun ShippingOptionsModalContent(
    modifier: Modifier = Modifier
) {
    BelvirexBottomSheetModalContent(modifier) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // No click handler is passed here, so any tap behaviour comes from SmallTextButton's
            // own default.
            SmallTextButton(
                text = stringResource(id = R.string.edit)
            )
        }
    }
}

/*
 * Shows a preview screen of bottom sheet modals. ModalsPreview keeps the chosen modal type in
 * Compose state: launchModal stores the type and expands a BottomSheetScaffold, and the sheet then
 * renders the matching modal composable. Collapsing the sheet clears the choice.
 * BelvirexBottomSheetModal is a thin wrapper that puts the theme's modal shape on
 * ModalBottomSheetLayout. RewardOptionItem draws a fixed-size selectable tile for one reward.
 */
package co.belvirex.commonuicompose.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import co.belvirex.commonuicompose.R
import co.belvirex.commonuicompose.theme.BelvirexTheme
import android.content.Context
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.BottomSheetScaffold
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberBottomSheetScaffoldState
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import co.belvirex.commonuicompose.ui.PlaygroundScreen.Modals.BottomSheetModals
import kotlinx.coroutines.launch

/**
 * Draws a 104 by 64 dp tile with the reward and its cost. isLocked greys out the tile, adds a lock
 * icon and turns off clicks. selected only changes the border colour.
 */
@Composable
private fun RewardOptionItem(
    reward: String,
    rewardCost: String,
    isLocked: Boolean,
    selected: Boolean,
    onClick: () -> Unit,
) {
    // The when checks its branches in order, so a tile that is both selected and locked still gets
    // the brand border rather than the disabled one.
    val borderColor = when {
        selected -> BelvirexTheme.colorPalette.coreColors.brandColorPrimary
        isLocked -> {
            BelvirexTheme.colorPalette.stateColors.disabled
        }
        else -> {
            BelvirexTheme.colorPalette.coreColors.dividingLines
        }
    }

    // A locked tile uses the disabled colour for both text lines, so they look alike whatever
    // their normal colours.
    val primaryTextColor = if (isLocked){
        BelvirexTheme.colorPalette.stateColors.disabled
    }else{
        BelvirexTheme.colorPalette.textColors.primaryColor
    }

    val secondaryTextColor = if (isLocked){
        BelvirexTheme.colorPalette.stateColors.disabled
    }else{
        BelvirexTheme.colorPalette.textColors.secondaryColor
    }

    // With enabled = !isLocked, a locked tile never calls onClick, but it still passes its
    // selected value on.
    Surface(
        modifier = Modifier
            .width(104.dp)
            .height(64.dp)
            .selectable(
                selected = selected,
                onClick = onClick,
                enabled = !isLocked
            ),
        shape = BelvirexTheme.shapes.button,
        border = BorderStroke(
            width = 1.dp,
            color = borderColor
        )
    ) {
        // The Box defaults to TopStart, but each child sets its own alignment: the icon goes to
        // the top end and the text column to the centre.
        Box(
            contentAlignment = Alignment.TopStart,
        ) {
            // The lock icon has a null contentDescription, so it adds no label of its own.
            if (isLocked){
                Icon(
                    painter = painterResource(id = R.drawable.ic_lock),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .size(BelvirexTheme.dimensions.icons.small),
                    tint = BelvirexTheme.colorPalette.stateColors.disabled
                )
            }

            Column(
                modifier = Modifier.align(Alignment.Center),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = reward,
                    color = primaryTextColor,
                    style = BelvirexTheme.typography.supportingText
                )

                Text(
                    text = rewardCost,
                    color = secondaryTextColor,
                    style = BelvirexTheme.typography.supportingText
                )
            }
        }
    }
}

/**
 * Only applies the theme's modal shape. The caller owns modalSheetState and must show or hide it
 * from a coroutine, because those calls suspend.
 */
@Composable
fun BelvirexBottomSheetModal(modalSheetState: ModalBottomSheetState, sheetContent: @Composable ColumnScope.() -> Unit, modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    ModalBottomSheetLayout(
        sheetContent = sheetContent,
        modifier = modifier,
        sheetState = modalSheetState,
        sheetShape = BelvirexTheme.shapes.modal,
        content = content
    )
}

@Composable
fun ModalsPreview() {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    val scaffoldState = rememberBottomSheetScaffoldState()
    // Null means no modal is chosen, and then the sheet renders nothing.
    var currentBottomSheetModal by remember {
        mutableStateOf<BottomSheetModals?>(null)
    }
    // collapse() suspends, so it runs in a launched coroutine. The click returns before the
    // animation ends.
    val closeBottomSheetModal: () -> Unit = {
        coroutineScope.launch {
            scaffoldState.bottomSheetState.collapse()
        }
    }
    // Sets the modal type before expanding, so the sheet already has content when it animates
    // open.
    val launchModal: (BottomSheetModals) -> Unit = {
        currentBottomSheetModal = it
        coroutineScope.launch {
            scaffoldState.bottomSheetState.expand()
        }
    }
    // Runs on every recomposition. Whenever the scaffold sheet reads as collapsed, the choice is
    // reset to null, whether the sheet was closed by a button or by a drag.
    if (scaffoldState.bottomSheetState.isCollapsed) {
        currentBottomSheetModal = null
    }

    val modalSheetScope = rememberCoroutineScope()

    // The sheet can never stop half open: HalfExpanded is turned down by confirmValueChange and
    // also skipped. It moves only between Hidden and Expanded.
    val modalSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        confirmValueChange = { it != ModalBottomSheetValue.HalfExpanded },
        skipHalfExpanded = true
    )

    // While this modal sheet is visible, a back press hides it instead of going to the normal back
    // handling.
    BackHandler(enabled = modalSheetState.isVisible) {
        modalSheetScope.launch { modalSheetState.hide() }
    }

    // The scaffold sits inside BelvirexTheme, so the BelvirexTheme values read below resolve
    // against it.
    BelvirexTheme {
        BottomSheetScaffold(
            sheetContent = {
                currentBottomSheetModal?.let {
                    when (it) {
                        BottomSheetModals.Success -> {
                            // No secondary text is given, and the single button closes the sheet.
                            DefaultSuccessModalSheet(
                                primaryText = "Someone has scanned your QR code",
                                secondaryText = null,
                                primaryButtonText = "primaryButtonText",
                                onPrimaryButtonClick = closeBottomSheetModal
                            )
                        }
                        BottomSheetModals.StaticInformative -> {
                            // Tapping explore more only shows a short toast and leaves the sheet
                            // open.
                            DefaultInformativeModalSheet(
                                appName = "Sample App",
                                slug = "sample_app",
                                exploreMoreTapped = { showToast(context, "Explore More Tapped") }
                            )
                        }
                        BottomSheetModals.SelectionWithButtons -> {
                            // Only a Cancel button is set; the secondary button and its handler
                            // are null. Cancel closes the sheet. Options are capped at 50
                            // characters each.
                            SelectionModalSheetWithActions(
                                options = listOf(
                                    "Messenger",
                                    "Twitter",
                                    "Snapchat",
                                    "Facebook",
                                    "나"
                                ),
                                maxLengthOfSingleOption = 50,
                                titleText = "Share Using",
                                primaryButtonText = "Cancel",
                                secondaryButtonText = null,
                                primaryButtonCustomStyle = BelvirexPrimaryButton,
                                secondaryButtonCustomStyle = null,
                                onClickPrimaryButton = closeBottomSheetModal,
                                onClickSecondaryButton = null,
                                fontInFlowUseCase = FontInFlowShareUseCase(context)
                            )
                        }
                        BottomSheetModals.DropdownSelection -> {
                            // showError is true, so the preview shows the error text and the error
                            // background. Picking an option shows a toast but does not close the
                            // sheet.
                            SelectionModalSheetWithSearch(
                                showError = true,
                                titleText = "Shipping countries",
                                placeholderText = "Select a country",
                                errorText = "error message",
                                customFieldStyle = BelvirexOutlinedTextFieldStyle,
                                options = listOf(
                                    "First Ah",
                                    "Second Beh",
                                    "Third Ooh",
                                    "Fourth Prr",
                                    "Fifth Sbb",
                                    "Sixth Grr",
                                    "Sevnth Fah",
                                    "Eighth Usb",
                                    "Ninth Thhhhhhhh",
                                    "Tenth Bth",
                                    "Eleventh Peh",
                                    "Twelveth Duh",
                                    "Thirteenth Ugh"
                                ),
                                searchPlaceholderText = "Search",
                                errorBackgroundColor = BelvirexTheme.colorPalette.stateColors.error,
                                onOptionSelected = { showToast(context, "Selected: $it") }
                            )
                        }
                        // These three cases render nothing, so the sheet expands with no content.
                        // Any other type goes to the else branch, which passes
                        // ModalsPreviewBottomSheetContent a state remembered per type.
                        BottomSheetModals.StaticInterstitial -> {}
                        BottomSheetModals.StaticCustom -> {}
                        BottomSheetModals.OpenAppBannerModal -> {}
                        else -> ModalsPreviewBottomSheetContent(remember(it) { mutableStateOf<BottomSheetModals?>(it) }, closeBottomSheetModal, context)
                    }
                }
            },
            scaffoldState = scaffoldState,
            sheetShape = BelvirexTheme.shapes.modal,
            sheetPeekHeight = 0.dp
        ) {
            // The body gets launchModal, which is how a sheet is opened from the preview content.
            ModalsPreviewContent(launchModal)
        }
    }
}

/**
 * isShort defaults to true and picks LENGTH_SHORT. false picks LENGTH_LONG.
 */
private fun showToast(context: Context, text: String, isShort: Boolean = true) {
    Toast.makeText(context, text, if (isShort) Toast.LENGTH_SHORT else Toast.LENGTH_LONG).show()
}

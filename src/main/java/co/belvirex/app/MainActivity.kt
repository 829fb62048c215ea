/*
 * Hosts the app's Compose shell and draws a debug dialog over it. onCreate builds an
 * activity-scoped component, publishes it on the application singleton, and reads an optional
 * intent string; a non-null string makes the dialog start open, showing that text plus a dropdown
 * that writes the chosen user group to FeatureFlagUserGroupHelper. Whether the dialog is open is
 * held in remembered state inside setContent, and the dismiss callback only flips that flag.
 * onDestroy clears the published component only while it is still this activity's own.
 */
package co.belvirex.app

import android.content.Context
import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import co.belvirex.app.di.activity.ActivityComponent
import co.belvirex.app.di.activity.createActivityComponent
import co.belvirex.app.models.dashboard.pokos.MainUIState
import co.belvirex.app.utils.helpers.FeatureFlagUserGroupHelper
import co.belvirex.app.utils.helpers.PreferencesHelper
import co.belvirex.commonuicompose.BelvirexApp
import co.belvirex.commonuicompose.BelvirexAppUIState
import co.belvirex.commonuicompose.theme.BelvirexTheme
import co.belvirex.commonuicompose.ui.screens
import co.belvirex.commonuicompose.ui.topLevelScreens

/**
 * The launcher: the app shell. A launch with the [EXTRA_DEBUG_DIALOG_TEXT] extra opens the debug
 * dialog with that text.
 */
class MainActivity : ComponentActivity() {

    /**
     * Set in onCreate and kept so onDestroy can compare it by identity with the application's
     * field.
     */
    private lateinit var activityComponent: ActivityComponent

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityComponent = createActivityComponent()
        BelvirexBaseApplication.instance.activityComponent = activityComponent
        val featureFlagUserGroupHelper = FeatureFlagUserGroupHelper(this, PreferencesHelper.instance)
        // Null when launched without the extra, and that null decides both the initial open flag
        // and the dialog text.
        val debugDialogText = intent.getStringExtra(EXTRA_DEBUG_DIALOG_TEXT)
        setContent {
            // The state is built from the intent extra each time onCreate runs, so it is not
            // carried from a previous activity instance.
            var mainUiState by remember {
                mutableStateOf(MainUIState(openDebugDialog = debugDialogText != null, debugDialogText = debugDialogText))
            }
            BelvirexTheme {
                // Starts on the first entry of screens; DebugDialog is emitted after the shell
                // within the same theme.
                BelvirexApp(BelvirexAppUIState(topLevelScreens, screens[0].destination, shouldShowNavComponent = true))
                DebugDialog(mainUiState, featureFlagUserGroupHelper) {
                    // copy keeps debugDialogText and only clears the flag, so DebugDialog then
                    // emits nothing.
                    mainUiState = mainUiState.copy(openDebugDialog = false)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Identity check: if a newer MainActivity has already published its own component, that
        // one is left in place.
        if (BelvirexBaseApplication.instance.activityComponent === activityComponent) {
            BelvirexBaseApplication.instance.activityComponent = null
        }
    }

    companion object {
        /**
         * Any non-null value under this key opens the dialog on launch.
         */
        const val EXTRA_DEBUG_DIALOG_TEXT = "debugDialogText"
    }
}

/**
 * Labels take a RowScope receiver because they are used as TextButton content.
 */
private val copyButtonLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.main_debug_dialog_copy_cta)
    )}

private val dismissButtonLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(android.R.string.ok)
    )}

private val dialogTitle: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.main_debug_dialog_header)
    )}

/**
 * Copies first, then closes, so one tap on the confirm button does both.
 */
private fun copyDebugDialogText(clipboardManager: ClipboardManager, text: String, onDialogDismiss: () -> Unit) {
    clipboardManager.setText(AnnotatedString(text))
    onDialogDismiss()
}

/**
 * Updates the helper before the local state, then closes the menu and shows a toast naming the
 * chosen group.
 */
private fun onUserGroupItemClick(
    option: String,
    helper: FeatureFlagUserGroupHelper,
    context: Context,
    selectedOption: MutableState<String>,
    isExpanded: MutableState<Boolean>
) {
    helper.currentUserGroup = option
    selectedOption.value = option
    isExpanded.value = false
    Toast.makeText(context, context.getString(R.string.main_debug_dialog_user_group_set, option), Toast.LENGTH_SHORT).show()
}

/**
 * Emits nothing while openDebugDialog is false; outside taps, the OK button and the copy button
 * all end in onDialogDismiss.
 */
@Composable
fun DebugDialog(
    mainUiState: MainUIState,
    featureFlagUserGroupHelper: FeatureFlagUserGroupHelper,
    onDialogDismiss: () -> Unit
) {
    if (mainUiState.openDebugDialog) {
        // orEmpty lets the dialog render even if the open flag is set without any text.
        val dialogText = mainUiState.debugDialogText.orEmpty()
        val clipboardManager = LocalClipboardManager.current

        AlertDialog(
            onDismissRequest = { onDialogDismiss() },
            confirmButton = {
                TextButton(onClick = {
                    copyDebugDialogText(clipboardManager, dialogText, onDialogDismiss)
                }) {
                    copyButtonLabel()
                }
            },
            dismissButton = {
                TextButton(onClick = { onDialogDismiss() }) {
                    dismissButtonLabel()
                }
            },
            title = { dialogTitle() },
            text = {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Add the Dropdown Menu for selecting a user group
                    UserGroupDropdownMenuBox(featureFlagUserGroupHelper)

                    // Original dialog text
                    Text(dialogText)
                }
            }
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun UserGroupDropdownMenuBox(
    helper: FeatureFlagUserGroupHelper
) {
    val context = LocalContext.current
    // Read from the helper on every recomposition, so the item list follows whatever the helper
    // returns.
    val options = helper.allUserGroups
    val isExpanded = remember { mutableStateOf(false) }
    // Seeded from the helper only on first composition; later changes come from
    // onUserGroupItemClick, which updates the helper and this state together.
    val selectedOption = remember { mutableStateOf(helper.currentUserGroup) }

    // Each tap on the anchor toggles the menu; picking an item or dismissing closes it.
    ExposedDropdownMenuBox(
        expanded = isExpanded.value,
        onExpandedChange = { isExpanded.value = !isExpanded.value },
        modifier = Modifier.padding(8.dp)
    ) {
        // readOnly with a no-op onValueChange means the shown value changes only through a menu
        // selection; menuAnchor positions the menu against this field.
        TextField(
            value = selectedOption.value,
            onValueChange = {},
            readOnly = true,
            modifier = Modifier.menuAnchor(),
            trailingIcon = {
                ExposedDropdownMenuDefaults.TrailingIcon(expanded = isExpanded.value)
            }
        )

        ExposedDropdownMenu(
            expanded = isExpanded.value,
            onDismissRequest = { isExpanded.value = false }
        ) {
            // One item per user group, in the order the helper returns them.
            options.forEach { option ->
                DropdownMenuItem(
                    text = { Text(text = option) },
                    onClick = {
                        onUserGroupItemClick(option, helper, context, selectedOption, isExpanded)
                    }
                )
            }
        }
    }
}

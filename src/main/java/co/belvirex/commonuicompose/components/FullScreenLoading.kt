/*
 * Shows a full-screen loading state that cannot be dismissed. A full-size Box takes taps meant for
 * the content beneath. A Dialog inside it, with back-press and outside-click dismissal turned off,
 * hosts LoadingStateStandard.
 */
package co.belvirex.commonuicompose.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

@Composable
fun FullScreenLoading(modifier: Modifier = Modifier) {
    // Remembered so every recomposition reuses one interaction source instead of creating a new
    // one.
    val interactionSource = remember { MutableInteractionSource() }
    // Swallows touches on the content behind the loading overlay, without a ripple
    Box(
        modifier = modifier
            .clickable(interactionSource = interactionSource, indication = null) {}
            .fillMaxSize()
    ) {
        // Setting usePlatformDefaultWidth to false frees the dialog from the platform's default
        // width, so the loader can fill the screen.
        Dialog(
            onDismissRequest = { /* block dismiss */ },
            properties = DialogProperties(
                dismissOnBackPress = false,
                dismissOnClickOutside = false,
                usePlatformDefaultWidth = false
            )
        ) {
            LoadingStateStandard(modifier = Modifier.fillMaxSize())
        }
    }
}

@Preview(showBackground = true)
@Composable
fun FullScreenLoadingPreview() {
    FullScreenLoading()
}

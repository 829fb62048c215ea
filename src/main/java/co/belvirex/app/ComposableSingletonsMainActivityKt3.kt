package co.belvirex.app

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/**
 * Title content for the debug dialog, read from the app's string resources on each composition.
 */
@JvmField
public val ComposableSingletonsMainActivityKt3: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.main_debug_dialog_header)
    )}

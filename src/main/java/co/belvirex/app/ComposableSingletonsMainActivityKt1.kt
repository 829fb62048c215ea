package co.belvirex.app

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/**
 * Row-scoped button label showing the debug dialog's copy action text, resolved from resources at
 * composition time.
 */
@JvmField
public val ComposableSingletonsMainActivityKt1: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.main_debug_dialog_copy_cta)
    )}

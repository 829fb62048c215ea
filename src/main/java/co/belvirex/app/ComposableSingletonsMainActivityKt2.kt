package co.belvirex.app

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/**
 * Row-scoped button label using the platform's own "OK" string, so it follows the device locale
 * without an app resource.
 */
@JvmField
public val ComposableSingletonsMainActivityKt2: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(android.R.string.ok)
    )}

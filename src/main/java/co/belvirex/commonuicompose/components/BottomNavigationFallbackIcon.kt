/*
 * Shown when a remote tab icon fails to load: it logs the failure reason, then draws the given
 * drawable at the medium icon size, with the tab label as its description.
 */
package co.belvirex.commonuicompose.components

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import co.belvirex.commondomain.utils.LogHelper
import co.belvirex.commonuicompose.theme.BelvirexTheme
import co.belvirex.commonuicompose.ui.Screen
import com.skydoves.landscapist.coil.CoilImageState

@Composable
fun BottomNavigationFallbackIcon(
    boxScope: BoxScope,
    imageState: CoilImageState.Failure,
    screen: Screen,
    fallbackIconRes: Int
) {
    // TAG resolves inside with(LogHelper) against the BoxScope receiver; a null reason prints as
    // null in the message.
    with(LogHelper) {
        logError(boxScope.TAG, "failed to load icon ${imageState.reason?.message}")
    }

    Icon(
        painter = painterResource(id = fallbackIconRes),
        contentDescription = screen.label,
        modifier = Modifier.size(BelvirexTheme.dimensions.icons.medium)
    )
}

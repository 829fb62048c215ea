/*
 * Draws a bottom-navigation tab icon from a URL. CoilImage fetches it, and a successful load
 * becomes a tinted Icon through BottomNavigationCoilSuccess. A failure hands over to
 * BottomNavigationFallbackIcon. The image loader is read from composition locals, which
 * BottomNavigationProvider fills with an SVG-capable one.
 */
package co.belvirex.commonuicompose.components

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.material3.Icon
import androidx.compose.ui.layout.ContentScale
import co.belvirex.commonuicompose.theme.BelvirexTheme
import co.belvirex.commonuicompose.ui.Screen
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.coil.CoilImage

@Composable
fun BottomNavigationCoilImage(
    screen: Screen,
    svgTint: Color,
    iconUrl: String,
    fallbackIconRes: Int
) {
    // In the failure slot, `this` is the image's BoxScope and `it` is the Failure state; both go
    // to the fallback so it can log the error.
    CoilImage(
        modifier = Modifier.size(BelvirexTheme.dimensions.icons.medium),
        imageModel = { iconUrl },
        imageOptions = ImageOptions(
            contentScale = ContentScale.Fit
        ),
        success = { _, painter ->
            BottomNavigationCoilSuccess(screen, svgTint, painter)
        },
        failure = {
            BottomNavigationFallbackIcon(
                this, it, screen, fallbackIconRes
            )
        }
    )
}

/** The loaded icon, tinted like the tab it stands for. */
@Composable
fun BottomNavigationCoilSuccess(screen: Screen, svgTint: Color, painter: Painter) {
    Icon(painter, screen.label, Modifier.size(BelvirexTheme.dimensions.icons.medium), tint = svgTint)
}

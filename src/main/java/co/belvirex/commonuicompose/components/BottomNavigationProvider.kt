/*
 * Sets up the remote tab icon. It picks a tint from the selection state, builds a Coil ImageLoader
 * with SVG decoding and crossfade off, and provides that loader through LocalCoilImageLoader to
 * BottomNavigationCoilImage.
 */
package co.belvirex.commonuicompose.components

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import co.belvirex.commonuicompose.theme.BelvirexTheme
import co.belvirex.commonuicompose.ui.Screen
import coil.ImageLoader
import coil.decode.SvgDecoder
import com.skydoves.landscapist.coil.LocalCoilImageLoader

@Composable
fun BottomNavigationProvider(
    selected: Boolean,
    context: Context,
    screen: Screen,
    iconUrl: String,
    fallbackIconRes: Int
) {
    // Selected tabs take the brand color and others take secondaryIcon, matching
    // BottomNavigationLabel.
    val selectedImageColor = if (selected) {
        BelvirexTheme.colorPalette.coreColors.brandColorPrimary
    } else {
        BelvirexTheme.colorPalette.coreColors.secondaryIcon
    }

    // SVG-capable loader so remote SVG icons can be rendered
    val imageLoader = ImageLoader
        .Builder(context)
        .crossfade(false)
        .components {
            add(SvgDecoder.Factory())
        }
        .build()

    // Only composables inside this block see the SVG loader; the CoilImage in
    // BottomNavigationCoilImage picks it up from here.
    CompositionLocalProvider(LocalCoilImageLoader provides imageLoader) {
        BottomNavigationCoilImage(
            screen, selectedImageColor, iconUrl, fallbackIconRes
        )
    }
}

/*
 * Composables read the current palette here, and defaultLocalColorPalette() supplies it when no
 * palette is provided.
 */
package co.belvirex.commonuicompose.theme.colors

import androidx.compose.runtime.staticCompositionLocalOf

val LocalColorPalette = staticCompositionLocalOf { defaultLocalColorPalette() }

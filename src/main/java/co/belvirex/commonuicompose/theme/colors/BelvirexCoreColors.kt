/*
 * Holds one theme's surface, icon and brand colors, together with an elevation and a shadow flag,
 * as a single immutable value that each palette builds.
 */
package co.belvirex.commonuicompose.theme.colors

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

data class BelvirexCoreColors(
    val pageColor: Color,
    val headerBackground: Color,
    val inputBackground: Color,
    val modalBackground: Color,
    val multiTabBackground: Color,
    val tabBar: Color,
    val dividingLines: Color,
    val primaryIcon: Color,
    val secondaryIcon: Color,
    val brandColorPrimary: Color,
    val elevation: Dp,
    val shadowsEnabled: Boolean
)

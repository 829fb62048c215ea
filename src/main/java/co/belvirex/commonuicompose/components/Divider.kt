package co.belvirex.commonuicompose.components

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/**
 * A composable that represents a divider.
 *
 * @param modifier The modifier to apply to this composable.
 * @param orientation The orientation of the divider.
 * @param thickness The thickness of the divider.
 * @param color The color of the divider.
 */
@Composable
fun BelvirexDSLDivider(
    modifier: Modifier = Modifier,
    orientation: DividerOrientation = BelvirexDSLDividerDefaults.orientation,
    thickness: Dp = BelvirexDSLDividerDefaults.thickness,
    color: Color? = BelvirexDSLDividerDefaults.color
) {
    // Material Divider draws a horizontal line, so the vertical case stretches to the available
    // height and sets a width. The caller's modifier is applied first, so its constraints take
    // effect before these.
    val finalModifier = when (orientation) {
        DividerOrientation.VERTICAL -> Modifier
            .then(modifier)
            .fillMaxHeight()
            .width(thickness)

        else -> Modifier
            .then(modifier)
    }

    // A null color falls back to the default color rather than passing null on.
    Divider(
        modifier = finalModifier,
        thickness = thickness,
        color = color ?: BelvirexDSLDividerDefaults.color,
    )
}

enum class DividerOrientation { HORIZONTAL, VERTICAL }

package co.belvirex.commonuicompose.components.internal

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import co.belvirex.commonuicompose.theme.BelvirexTheme
import kotlinx.collections.immutable.ImmutableList

/**
 * This adds a modifier that'll generate test tags so that the Automation framework can recognize that UI element
 */
@OptIn(ExperimentalComposeUiApi::class)
internal fun Modifier.automationTestTag(tag: String) = semantics { testTagsAsResourceId = true }.testTag(tag)


/**
 * A top border that has the top rounded.
 *
 * @param strokeWidth The width of the stroke in Dp.
 * @param color The color of the stroke.
 * @param cornerRadiusDp The corner radius in Dp applied to the top corners.
 */
internal fun Modifier.topBorder(
    strokeWidth: Dp,
    color: Color,
    cornerRadiusDp: Dp,
) = composed {
    val density = LocalDensity.current
    val strokeWidthPx = with(density) { strokeWidth.toPx() }
    val cornerRadiusPx = with(density) { cornerRadiusDp.toPx() }

    // Remembered on the pixel values rather than the Dp inputs, so a density change also rebuilds
    // the lambda.
    val drawTopBorder: DrawScope.() -> Unit = remember(color, cornerRadiusPx, strokeWidthPx) {
        {
            // Draw top stroke. Offset from top corners
            drawLine(
                start = Offset(cornerRadiusPx, 0f),
                end = Offset(size.width - cornerRadiusPx, 0f),
                color = color,
                strokeWidth = strokeWidthPx
            )

            // Clip top corners (arcs)
            clipPath(Path().apply {
                // The top-left quarter of a circle of diameter twice the radius, sweeping from the
                // left point (180°) to the top (270°).
                addArc(
                    oval = Rect(0f, 0f, cornerRadiusPx * 2, cornerRadiusPx * 2),
                    startAngleDegrees = 180f,
                    sweepAngleDegrees = 90f
                )
            }, clipOp = ClipOp.Difference) {
                // ClipOp.Difference paints black over the whole area except the arc's region.
                drawRect(color = Color.Black)
            }

            clipPath(Path().apply {
                // The top-right quarter, sweeping from the top (270°) to the right point (360°).
                addArc(
                    oval = Rect(size.width - cornerRadiusPx * 2, 0f, size.width, cornerRadiusPx * 2),
                    startAngleDegrees = 270f,
                    sweepAngleDegrees = 90f
                )
            }, clipOp = ClipOp.Difference) {
                drawRect(color = Color.Black)
            }
        }
    }

    Modifier.drawBehind(drawTopBorder)
}

/**
 * A bottom border that has the bottom rounded.
 *
 * @param strokeWidth The width of the stroke in Dp.
 * @param color The color of the stroke.
 * @param cornerRadiusDp The corner radius in Dp applied to the bottom corners.
 */
internal fun Modifier.bottomBorder(
    strokeWidth: Dp,
    color: Color,
    cornerRadiusDp: Dp,
) = composed {
    val density = LocalDensity.current
    val strokeWidthPx = with(density) { strokeWidth.toPx() }
    val cornerRadiusPx = with(density) { cornerRadiusDp.toPx() }

    val drawBottomBorder: DrawScope.() -> Unit = remember(color, cornerRadiusPx, strokeWidthPx) {
        {
            // Draw bottom stroke. Offset from bottom corners.
            drawLine(
                start = Offset(cornerRadiusPx, size.height),
                end = Offset(size.width - cornerRadiusPx, size.height),
                color = color,
                strokeWidth = strokeWidthPx
            )

            // Clip bottom corners (arcs)
            clipPath(Path().apply {
                // The negative sweep runs from the left point (180°) back to the bottom (90°),
                // which is the bottom-left quarter.
                addArc(
                    oval = Rect(0f,
                        size.height - cornerRadiusPx * 2,
                        cornerRadiusPx * 2,
                        size.height,
                    ),
                    startAngleDegrees = 180f,
                    sweepAngleDegrees = -90f
                )
            }, clipOp = ClipOp.Difference) {
                drawRect(color = Color.Black)
            }

            clipPath(Path().apply {
                // The bottom-right quarter, from the right point (0°) to the bottom (90°).
                addArc(
                    oval = Rect(
                        size.width - cornerRadiusPx * 2,
                        size.height - cornerRadiusPx * 2,
                        size.width,
                        size.height
                    ),
                    startAngleDegrees = 0f,
                    sweepAngleDegrees = 90f
                )
            }, clipOp = ClipOp.Difference) {
                drawRect(color = Color.Black)
            }
        }
    }

    Modifier.drawBehind(drawBottomBorder)
}

/**
 * A border drawn along the left and right edges.
 */
internal fun Modifier.sideBorder(
    strokeWidth: Dp,
    color: Color,
) = composed {
    val strokeWidthPx = with(LocalDensity.current) { strokeWidth.toPx() }

    val drawSideBorder: DrawScope.() -> Unit = remember(color, strokeWidthPx) {
        {
            // Draw left border
            drawLine(
                start = Offset(0f, 0f),
                end = Offset(0f, size.height),
                color = color,
                strokeWidth = strokeWidthPx
            )

            // Draw right border
            drawLine(
                start = Offset(size.width, 0f),
                end = Offset(size.width, size.height),
                color = color,
                strokeWidth = strokeWidthPx
            )
        }
    }

    Modifier.drawBehind(drawSideBorder)
}

/**
 * A modifier for items within a [androidx.compose.foundation.lazy.LazyColumn] that's used to build
 * a lego-styled card.
 */
internal fun <T> Modifier.lazyListCardBorder(index: Int, items: ImmutableList<T>) = composed {
    val strokeWidth = 1.dp
    val color = BelvirexTheme.colorPalette.coreColors.dividingLines
    val cornerRadius = 8.dp
    // With an empty list lastIndex is -1, which no valid index matches.
    val lastIndex = items.size - 1

    // Index 0 is checked before lastIndex, so a one-item list gets only the rounded top border and
    // no bottom border.
    val (shape, modifier) = when(index) {
        0 -> {
            RoundedCornerShape(topStart = cornerRadius, topEnd = cornerRadius) to
                    Modifier
                        .topBorder(strokeWidth, color, cornerRadius)
        }
        // A when branch can match the runtime value lastIndex because Kotlin allows non-constant
        // branch conditions.
        lastIndex -> {
            RoundedCornerShape(bottomStart = cornerRadius, bottomEnd = cornerRadius) to
                    Modifier
                        .bottomBorder(strokeWidth, color, cornerRadius)
        }
        else -> RectangleShape to Modifier.sideBorder(strokeWidth, color)
    }


    // Clipping comes first so the border drawn behind the content stays within the rounded shape
    // of this item.
    Modifier
        .clip(shape)
        .then(modifier)
}

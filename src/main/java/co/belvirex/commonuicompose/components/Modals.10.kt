package co.belvirex.commonuicompose.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import co.belvirex.commonuicompose.components.internal.Header
import co.belvirex.commonuicompose.theme.BelvirexTheme

/**
 * Each slot defaults to null and each weight to 0.1f.
 */
@Composable
fun ModalHeader(
    modifier: Modifier = Modifier,
    leftComposable: (@Composable ColumnScope.() -> Unit)? = null,
    leftWeight: Float = 0.1f,
    centerComposable: (@Composable ColumnScope.() -> Unit)? = null,
    centerWeight: Float = 0.1f,
    rightComposable: (@Composable ColumnScope.() -> Unit)? = null,
    rightWeight: Float = 0.1f,
    includeDivider: Boolean = false,
) {
    // includeDivider is not forwarded; Header gets only the slot and weight arguments.
    Header(
        modifier = modifier,
        leftComposable = leftComposable,
        leftWeight = leftWeight,
        centerComposable = centerComposable,
        centerWeight = centerWeight,
        rightComposable = rightComposable,
        rightWeight = rightWeight
    )
    // The divider is emitted after Header with no wrapping layout, so its placement depends on the
    // caller's parent layout (in a Column it sits below the header).
    if (includeDivider) {
        BelvirexDSLDivider()
    }
}

@Composable
private fun BelvirexBottomSheetModalContent(
    modifier: Modifier = Modifier,
    sheetContent: @Composable () -> Unit
) {
    // wrapContentHeight lets the sheet size to its content; equal margin padding on all four
    // sides.
    Column(
        modifier = modifier
            .wrapContentHeight()
            .padding(
                start = BelvirexTheme.spacing.margin,
                top = BelvirexTheme.spacing.margin,
                end = BelvirexTheme.spacing.margin,
                bottom = BelvirexTheme.spacing.margin
            ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        sheetContent()
    }
}

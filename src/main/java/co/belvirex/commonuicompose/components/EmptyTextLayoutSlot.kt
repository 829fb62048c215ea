package co.belvirex.commonuicompose.components

import androidx.compose.runtime.Composable

/**
 * @see TextLayouts
 */
@Suppress("ktlint:standard:class-naming")
internal object EmptyTextLayoutSlot {
    /**
     * Empty slot content that draws nothing, for layouts that need a composable but should show
     * none.
     */
    @Suppress("ktlint:standard:function-naming")
    val content: @Composable () -> Unit = { }
}

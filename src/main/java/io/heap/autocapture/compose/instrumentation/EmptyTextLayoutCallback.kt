package io.heap.autocapture.compose.instrumentation

import androidx.compose.ui.text.TextLayoutResult

// Empty text layout callback used by FoundationBasicTextFieldHeapWrapper.
@Suppress("UNUSED_PARAMETER")
internal object EmptyTextLayoutCallback : (TextLayoutResult) -> Unit {
    /**
     * The layout result is ignored, so passing this object adds no per-call allocation.
     */
    override fun invoke(textLayoutResult: TextLayoutResult) { }
}

package co.belvirex.commonuicompose.components

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

// Default-styled Surface hosting the composable singleton lambda-6 of TextLayouts.
@Composable
internal fun TextLayoutsLambda7() {
    // Passing the shared singleton lambda reuses one content instance across recompositions
    // instead of allocating another.
    Surface(content = TextLayoutsLambda6.content)
}

/*
 * Draws one full-width, clickable card in a lazy grid for the playground entry at the given index.
 * The card's body and its click handler both get the same list and index.
 */
package co.belvirex.commonuicompose.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavController

import co.belvirex.commonuicompose.components.BelvirexCard

import io.heap.autocapture.compose.instrumentation.instrumentModifierClickable

@Suppress("UNUSED_PARAMETER")
class BelvirexPlaygroundItem(
    private val navController: NavController,
    private val dslComponents: List<PlaygroundScreen>,
) {

    /**
     * The index is not range-checked here. It goes unchanged into both the click builder and the
     * card body.
     */
    @Composable
    operator fun LazyGridItemScope.invoke(index: Int) {
        BelvirexCard(
            modifier = Modifier
                .fillMaxWidth()
                .instrumentModifierClickable(onClick = belvirexPlaygroundClick(navController, dslComponents, index)),
            content = {
                BelvirexPlaygroundCardBody(
                    dslComponents = dslComponents,
                    index = index,
                ).run { invoke() }
            }
        )
    }
}

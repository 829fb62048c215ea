/*
 * Renders one playground entry as a column that fills its parent, with the entry's icon above its
 * label, all centered and inset by the theme margin. The invoke operator is an extension on
 * ColumnScope, so a caller must already be inside column-scoped content and call it through run or
 * with. Each recomposition reads dslComponents again at the same index.
 */
package co.belvirex.commonuicompose.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign

import co.belvirex.commonuicompose.theme.BelvirexTheme

/**
 * Both lookups index dslComponents by index, so index must be a valid position in it or composition
 * throws.
 */
@Suppress("UNUSED_PARAMETER")
class BelvirexPlaygroundCardBody(
    private val dslComponents: List<PlaygroundScreen>,
    private val index: Int,
) {

    @Composable
    operator fun ColumnScope.invoke() {
        // fillMaxSize together with Arrangement.Center keeps the icon and label pair centered
        // vertically in whatever space the parent gives.
        Column(
            Modifier
                .fillMaxSize()
                .padding(BelvirexTheme.spacing.margin),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // With a null content description, accessibility services skip the icon, and the label
            // below carries the meaning.
            Icon(painterResource(dslComponents[index].icon), null)
            // TextAlign.Center centers each wrapped line of a long label.
            Text(dslComponents[index].label, textAlign = TextAlign.Center)
        }
    }
}

/*
 * Shows the destination of the screen at an index as plain text in a lazy list.
 */
package co.belvirex.commonuicompose.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Suppress("UNUSED_PARAMETER")
class HomeScreenItem(
    private val items: List<Screen>,
) {

    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // An index outside items throws.
        Text(items[index].destination)
    }
}

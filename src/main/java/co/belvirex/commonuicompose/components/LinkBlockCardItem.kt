/*
 * Renders one row of a lazy list of links, picked by the index the list passes in, as a text line
 * with a right-arrow icon, a chevron and the link's detail as trailing content.
 */
package co.belvirex.commonuicompose.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import co.belvirex.commonuicompose.R
import co.belvirex.commonuicompose.data.LinkItem
import kotlin.Unit

internal class LinkBlockCardItem(
    private val links: List<LinkItem>,
    private val onLinkClick: () -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        scope.run {
            // The index must lie within links; every row gets the same onLinkClick, which receives
            // no link.
            val link = links[index]

            TextLineOption(
                mainText = link.text,
                trailingIcon = R.drawable.ic_right_arrow,
                trailingContent = { LinkBlockCardDetail(link) },
                hasRightChevron = true,
                onClick = onLinkClick
            )
        }
    }
}

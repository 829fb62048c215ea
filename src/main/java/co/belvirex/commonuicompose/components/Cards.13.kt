package co.belvirex.commonuicompose.components

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import co.belvirex.commonuicompose.data.LinkItem

// Shows the given links as a lazy list inside a BelvirexCard.
@Composable
fun LinkBlockCard(
    links: List<LinkItem>,
    onLinkClick: () -> Unit,
    modifier: Modifier = Modifier,
) = BelvirexCard(modifier = modifier) {
    // LazyColumn composes only visible rows, so long link lists stay cheap; nesting it inside a
    // vertically scrolling parent would fail at runtime.
    LazyColumn {
        // Every link shares the single onLinkClick callback, which receives no argument
        // identifying the clicked link.
        linkBlockLazyContent(
            links = links,
            onLinkClick = onLinkClick,
        )
    }
}

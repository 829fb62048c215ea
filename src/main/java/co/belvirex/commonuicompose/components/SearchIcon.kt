/*
 * Shows the search drawable as a Material 3 icon; its screen reader label comes from the product
 * search string resource.
 */
package co.belvirex.commonuicompose.components

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import co.belvirex.commonuicompose.R

/**
 * Being internal, it is visible only inside this module.
 */
internal object SearchIcon {
    @Composable
    operator fun invoke() {
        Icon(
            painter = painterResource(R.drawable.ic_search),
            contentDescription = stringResource(R.string.search_products),
        )
    }
}

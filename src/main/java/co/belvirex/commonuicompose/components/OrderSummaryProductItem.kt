/*
 * Draws one product of a lazy list as a tappable thumbnail: the list supplies the item scope and
 * index, and the image is loaded from the product's drawable resource id, shown at a fixed 52 by
 * 80 dp and clipped to the theme's card shape.
 */
package co.belvirex.commonuicompose.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import co.belvirex.commonuicompose.data.Product
import co.belvirex.commonuicompose.theme.BelvirexTheme
import kotlin.Unit

internal class OrderSummaryProductItem(
    private val products: List<Product>,
    private val onProductClicked: () -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        scope.run {
            val product = products[index]
            Image(
                painter = painterResource(id = product.image),
                contentDescription = null,
                modifier = Modifier
                    .size(52.dp, 80.dp)
                    .clip(BelvirexTheme.shapes.card)
                    .clickable(onClick = { onProductClicked() })
            )
        }
    }
}

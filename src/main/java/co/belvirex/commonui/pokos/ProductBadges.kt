package co.belvirex.commonui.pokos

import co.belvirex.multiplatform.models.productbadges.ProductBadge
import com.belvirex.tracker.events.ProductBadgePosition

/**
 * The badges shown on a product, and where each sits.
 */
data class ProductBadges(
    val allBadges: List<ProductBadge> = emptyList(),
    val positions: List<ProductBadgePosition> = emptyList()
)

package co.belvirex.commondomain.pokos

/**
 * How prices are shown: text around the current and the compare-at price, and whether the
 * compare-at price is struck through (readers treat null as struck through).
 */
data class ProductPriceFormat(
    val currentPriceLabel: PriceLabel? = null,
    val compareAtPriceLabel: PriceLabel? = null,
    val compareAtPriceStrikethrough: Boolean? = null,
) {
    /**
     * Either side may be null, meaning no text before or after the price.
     */
    data class PriceLabel(
        val prefix: String? = null,
        val suffix: String? = null,
    )
}

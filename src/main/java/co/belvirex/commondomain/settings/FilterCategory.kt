package co.belvirex.commondomain.settings

/**
 * A group of filters of a product list, such as all sizes.
 */
data class FilterCategory(
    val filters: List<Filter>
) {
    /**
     * One filter value and whether the user selected it.
     */
    data class Filter(
        val title: String,
        val isSelected: Boolean = false
    )
}

package co.belvirex.datamodel.models.sort

/**
 * One way to sort a list, as the sort spinner shows it.
 */
interface BaseSortOption {
    /**
     * Returns a CharSequence, so a name may carry styled spans.
     */
    fun getSortName(): CharSequence
}

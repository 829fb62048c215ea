package co.belvirex.datamodel.models.sort

/**
 * An option of a sort list.
 */
interface BaseSortOption {
    fun getSortName(): CharSequence
}

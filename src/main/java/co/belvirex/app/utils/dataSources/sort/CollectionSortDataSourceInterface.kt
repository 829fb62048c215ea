package co.belvirex.app.utils.dataSources.sort

/**
 * The sort orders of one collection; the search feature's graph builds one per collection
 * through [Factory].
 */
interface CollectionSortDataSourceInterface {
    interface Factory
}

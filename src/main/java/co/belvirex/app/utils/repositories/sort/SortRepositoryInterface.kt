package co.belvirex.app.utils.repositories.sort

/**
 * The sort orders of a collection or a search; bound by the search feature's graph.
 */
interface SortRepositoryInterface

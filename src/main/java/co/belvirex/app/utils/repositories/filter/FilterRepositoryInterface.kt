package co.belvirex.app.utils.repositories.filter

/**
 * The filters of a collection or a search; bound by the search feature's graph.
 */
interface FilterRepositoryInterface

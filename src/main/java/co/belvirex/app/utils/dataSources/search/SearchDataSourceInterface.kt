package co.belvirex.app.utils.dataSources.search

/**
 * Search results; bound by the search feature's graph.
 */
interface SearchDataSourceInterface

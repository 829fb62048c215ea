package co.belvirex.app.search.utils.datasources.recommendedsearches

/**
 * Recommended searches; bound by the search feature's graph.
 */
interface SearchRecommendationsDataSourceInterface

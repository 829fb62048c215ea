package co.belvirex.app.utils.repositories.photosearch

/**
 * Products found from a photo; bound by the search feature's graph.
 */
interface PhotoSearchRepositoryInterface

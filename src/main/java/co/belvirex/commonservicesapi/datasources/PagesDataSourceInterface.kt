/*
 * Suspending page lookups by id or by type, implemented by PagesDataSource.
 */
package co.belvirex.commonservicesapi.datasources

import co.belvirex.multiplatform.models.pages.PageResponse

interface PagesDataSourceInterface {
    suspend fun fetchPage(id: String): PageResponse

    suspend fun fetchPagesByType(type: String): List<PageResponse>
}

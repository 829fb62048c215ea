/*
 * Fetches pages for the app that is current at call time.
 */
package co.belvirex.commonservices.datasources.pages

import co.belvirex.commondomain.repositories.AppSwitchRepositoryInterface
import co.belvirex.commonservicesapi.datasources.PagesDataSourceInterface
import co.belvirex.multiplatform.models.pages.PageResponse
import co.belvirex.multiplatform.services.pages.PagesService
import javax.inject.Inject

/**
 * Pages of the current app, from the pages server.
 */
class PagesDataSource @Inject constructor(
    private val appSwitchRepository: AppSwitchRepositoryInterface,
    private val pagesService: PagesService,
) : PagesDataSourceInterface {

    /**
     * The app id is read again on each call, so after an app switch the next fetch goes to the new
     * app; nothing here catches, so service errors reach the caller.
     */
    override suspend fun fetchPage(id: String): PageResponse =
        pagesService.getPage(appSwitchRepository.getCurrentAppId(), id)

    /**
     * Same as fetchPage, but returns every page of the given type.
     */
    override suspend fun fetchPagesByType(type: String): List<PageResponse> =
        pagesService.getPagesByType(appSwitchRepository.getCurrentAppId(), type)
}

/*
 * Contract for suspending page-info lookups by type or id, for purging page caches, and for a
 * LiveData signal of background cache refreshes.
 */
package co.belvirex.commonservicesapi.repositories

import androidx.lifecycle.LiveData
import co.belvirex.multiplatform.models.pages.PageInfo

interface PagesRepositoryInterface {
    fun getPageCachesBackgroundRefreshedLiveData(): LiveData<Unit>

    suspend fun getPageInfoByType(type: String): PageInfo?
    suspend fun getPageInfoById(id: String): PageInfo?
    fun pergePageCaches()
}

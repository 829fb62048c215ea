/*
 * Resolves page ids and page types into PageInfo models and keeps the results in two in-memory
 * maps. Each lookup checks its map first, then fetches a PageResponse from the data source and
 * converts it with parsePage, which branches on the runtime subtype of the page data. While the
 * application lifecycle is started, each distinct app config emission writes its core page
 * overrides into the id map and posts a Unit signal that observers can use to reload. Both maps
 * are plain HashMaps, read and written by the suspend lookups and by the LiveData observer.
 */
package co.belvirex.commonservices.repositories.pages

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.distinctUntilChanged
import co.belvirex.commondomain.interfaces.AppConfigRepositoryInterface
import co.belvirex.commondomain.themes.IconProcessor
import co.belvirex.commondomain.utils.DestinationProcessor
import co.belvirex.commondomain.utils.LogHelper
import co.belvirex.commonservicesapi.datasources.PagesDataSourceInterface
import co.belvirex.commonservicesapi.repositories.PagesRepositoryInterface
import co.belvirex.multiplatform.models.appconfig.AppConfig
import co.belvirex.multiplatform.models.appconfig.NavItem
import co.belvirex.multiplatform.models.appconfig.NavItemConfig
import co.belvirex.multiplatform.models.pages.PageInfo
import co.belvirex.multiplatform.models.pages.PageResponse
import co.belvirex.multiplatform.models.pages.Pages
import co.belvirex.multiplatform.models.pages.cart.CartCustomFooterSettings
import co.belvirex.multiplatform.models.pages.cart.CartCustomHeaderSettings
import co.belvirex.multiplatform.models.pages.cart.CartCustomProductsListSettings
import co.belvirex.multiplatform.models.pages.cart.CartPageSettings
import co.belvirex.utilities.LogHelperInterface
import co.belvirex.utilities.extensions.kotlin.orFalse
import javax.inject.Inject
import javax.inject.Named
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toPersistentList

class PagesRepository @Inject constructor(
    private val pagesDataSource: PagesDataSourceInterface,
    private val logger: LogHelperInterface,
    appConfigRepository: AppConfigRepositoryInterface,
    @Named("Application") applicationLifecycleOwner: LifecycleOwner,
) : PagesRepositoryInterface {

    /**
     * Only non-null PageInfo values are ever written here, so a page that failed to fetch or parse
     * is fetched again on the next call.
     */
    private val pageIdCache: HashMap<String, PageInfo?> = HashMap()
    /**
     * Unlike the id map, this one can hold null after an empty or unparsable result, but the
     * lookup's elvis operator treats a stored null as a miss and fetches again.
     */
    private val pageTypeCache: HashMap<String, PageInfo?> = HashMap()

    /**
     * distinctUntilChanged stops an equal config from being emitted twice, which would otherwise
     * rebuild the overrides and post the refresh signal again.
     */
    private val appConfigUpdatesLive: LiveData<AppConfig?> = appConfigRepository.getAppConfigLiveData().distinctUntilChanged()
    private val pageCachesBackgroundRefreshedMutableLiveData = MutableLiveData<Unit>()
    private val pageCachesBackgroundRefreshedLiveData: LiveData<Unit> = pageCachesBackgroundRefreshedMutableLiveData

    init {
        // Refreshes the page caches on app config changes while the application is started.
        val appConfigObserver = Observer(::refreshPageCaches)
        // The observer is attached on each start and detached on stop, so config changes made
        // while stopped are not applied then. On the next start, LiveData delivers its latest held
        // value to the re-added observer, so the refresh runs again.
        applicationLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) {
                appConfigUpdatesLive.observe(owner, appConfigObserver)
            }

            override fun onStop(owner: LifecycleOwner) {
                appConfigUpdatesLive.removeObserver(appConfigObserver)
            }

        })
    }

    /**
     * Cache-first: a hit returns without touching the data source, and only a successful fetch is
     * stored.
     */
    override suspend fun getPageInfoById(id: String): PageInfo? {
        if (pageIdCache.containsKey(id)) {
            return pageIdCache[id]
        }

        val pageInfo = fetchPage(id)
        if (pageInfo != null) {
            pageIdCache[id] = pageInfo
        }
        return pageInfo
    }

    /**
     * Clears both maps, including the overrides taken from app config; the overrides come back
     * only on the next config emission or application start.
     */
    override fun pergePageCaches() {
        pageIdCache.clear()
        pageTypeCache.clear()
    }

    /**
     * The try covers both the fetch and the parse, so either failure is logged and returns null
     * without caching. Only the first page of the list is used, and an empty list gives null.
     */
    override suspend fun getPageInfoByType(type: String): PageInfo? {
        return try {
             pageTypeCache[type] ?: run {
                pagesDataSource.fetchPagesByType(type).getOrNull(0)?.let {
                 parsePage(it)
             }.also {
                 pageTypeCache[type] = it
                 }
            }
        } catch (e: Exception) {
            logger.logError(LogHelper.getTAG(this), e.message, e)
            null
        }
    }

    /**
     * Overrides replace any fetched entry with the same id. The signal is posted even when the
     * config or its overrides are null. postValue lets this run from any thread, and several posts
     * made before the main thread runs are merged into one.
     */
    private fun refreshPageCaches(appConfig: AppConfig?) {
        appConfig?.corePageOverrides?.toMap()?.forEach { (id, page) ->
            val pageInfo = parsePage(page)
            if (pageInfo != null) {
                pageIdCache[id] = pageInfo
            }
        }

        pageCachesBackgroundRefreshedMutableLiveData.postValue(Unit)
    }

    /**
     * Any exception from the data source or from parsing is logged and turned into null, which
     * getPageInfoById then leaves uncached.
     */
    private suspend fun fetchPage(pageId: String): PageInfo? {
        return try {
            parsePage(pagesDataSource.fetchPage(pageId))
        } catch (e: Exception) {
            logger.logError(LogHelper.getTAG(this), e.message, e)
            null
        }
    }

    /**
     * A null pageType gives null whatever the data holds, and so does a data subtype not listed
     * below. Missing strings become "" and missing booleans become false.
     */
    private fun parsePage(page: PageResponse): PageInfo? {
        return page.pageType?.let {
            when (val data = page.data) {
                is Pages.HybridPage.HybridPageData -> PageInfo.WebBridge.Hybrid(
                    data.contentUrl ?: "",
                    data.isCustomerAuthRequired.orFalse(),
                    data.titleBar?.data?.center?.title ?: ""
                )

                is Pages.PhoenixPage.PhoenixPageData -> PageInfo.WebBridge.Phoenix(
                    data.contentUrl ?: "",
                    data.isCustomerAuthRequired.orFalse(),
                    data.titleBar
                )

                is Pages.PhoenixMultiPage.PhoenixMultiPageData -> PageInfo.WebBridge.PhoenixMultiPage(
                    tabs = data.tabs?.items?.mapNotNull { item ->
                        item.destination?.contentUrl?.let { contentUrl ->
                            PageInfo.WebBridge.PhoenixMultiPage.Tabs(item.title ?: "", contentUrl)
                        }
                    }.orEmpty()
                        .toImmutableList()
                )

                is Pages.AccountPage.AccountPageData -> PageInfo.Account(
                    customBlocks =
                        data.menu?.mapNotNull {
                            // Only icon items are kept. For example, a NAV_ITEM_CART entry becomes
                            // NavItemCart, fails the safe cast and is dropped, and an icon entry
                            // with no route is dropped as well.
                            toNavItemConfig(it) as? NavItemConfig.NavItemIcon
                        }?.toPersistentList() ?: persistentListOf()
                )

                is Pages.CartPage.CartPageData -> PageInfo.Cart(
                    cartPageConfig = CartPageSettings(
                        headerCartCustomBlocks = data.headerCartCustomBlocks ?: CartCustomHeaderSettings(),
                        productsListCartCustomBlocks = data.productsListCartCustomBlocks ?: CartCustomProductsListSettings(),
                        footerCartCustomBlocks = data.footerCartCustomBlocks ?: CartCustomFooterSettings()

                    )
                )

                is Pages.BlocksPage.BlocksPageData -> PageInfo.Blocks(
                    pageTitle = page.pageTitle ?: "",
                    displayTitle = data.displayTitle.orFalse(),
                    isCustomerAuthRequired = data.isCustomerAuthRequired.orFalse(),
                    stickyTopBarBlocks = data.stickyHeader ?: persistentListOf(),
                    contentBlocks = data.scrollableContent ?: persistentListOf(),
                    stickyBottomBarBlocks = data.stickyFooter ?: persistentListOf(),
                )

                else -> null
            }
        }
    }

    /**
     * The route is built once and passed to IconProcessor, so the icon choice can depend on where
     * the item leads.
     */
    private fun toNavItemConfig(navItem: NavItem): NavItemConfig? {
        val route = navItem.destination?.let { DestinationProcessor(it).toRoute() }
        val icon = IconProcessor.getIcon(navItem, route)

        return when (navItem.type) {
            NavItem.NavItemType.NAV_ITEM_TEXT -> NavItemConfig.NavItemText(navItem.title)

            // An icon item whose destination is missing yields null, because it would have nowhere
            // to navigate.
            NavItem.NavItemType.NAV_ITEM_ICON -> {
                route?.let {
                    NavItemConfig.NavItemIcon(
                        navItem.title,
                        icon,
                        navItem.destination
                    )
                }
            }

            NavItem.NavItemType.NAV_ITEM_COUNTRY_PICKER -> NavItemConfig.NavItemCountryPicker
            NavItem.NavItemType.NAV_ITEM_CART -> NavItemConfig.NavItemCart(navItem.title, icon)
            // Loyalty items always map to null, so they never appear in any list built from this
            // mapping.
            NavItem.NavItemType.NAV_ITEM_LOYALTY -> null
            NavItem.NavItemType.NAV_ITEM_TITLE_BAR_CENTER -> NavItemConfig.NavItemTitleBarCenter(navItem.image)
            NavItem.NavItemType.NAV_ITEM_SIDE_MENU -> NavItemConfig.NavItemSideMenu(icon)
            // An item with no type is handled like an icon item, so it also needs a destination to
            // survive.
            null -> {
                route?.let {
                    NavItemConfig.NavItemIcon(
                        navItem.title,
                        icon,
                        navItem.destination
                    )
                }
            }
        }
    }

    /**
     * Exposes the refresh signal as read-only LiveData, so callers can observe it but only
     * refreshPageCaches can emit.
     */
    override fun getPageCachesBackgroundRefreshedLiveData(): LiveData<Unit> = pageCachesBackgroundRefreshedLiveData
}

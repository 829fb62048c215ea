package co.belvirex.app.utils.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent

import co.belvirex.commondomain.models.SearchInfo
import co.belvirex.commonui.enums.AddressableActivities
import co.belvirex.utilities.models.QueryParameters

import com.belvirex.tracker.events.CollectionViewSource

/**
 * Opens a products list for a collection (by id or handle) or for a search.
 */
class ProductsListNavigator {

    /**
     * All five extras are put even when null, so the screen gets every key. The caller decides
     * which of collectionId, collectionHandle or searchInfo to pass.
     */
    fun openProductsListActivity(
        context: Context,
        source: CollectionViewSource,
        collectionId: String? = null,
        collectionHandle: String? = null,
        searchInfo: SearchInfo? = null,
        queryParams: QueryParameters? = null
    ) {
        context.startActivity(AddressableActivities.PRODUCTS_LIST_ACTIVITY.getIntentFor(context.packageName).apply {
            putExtra("source", source)
            putExtra("collectionId", collectionId)
            putExtra("collectionHandle", collectionHandle)
            putExtra("searchInfo", searchInfo)
            putExtra("queryParams", queryParams)
            // Another context than an activity, such as the application's, starts it in a new task.
            if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        })
    }
}

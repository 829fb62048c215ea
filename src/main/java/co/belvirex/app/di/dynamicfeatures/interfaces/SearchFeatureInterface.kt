/*
 * Declares the contract between the app and a search feature module loaded separately. The app
 * passes a Dependencies object to Provider.get and gets back a SearchFeatureInterface exposing the
 * search, sort, filter, photo search, recommendation and barcode sources. Dependencies reaches app
 * singletons through the integration and repository components rather than listing each one.
 */
package co.belvirex.app.di.dynamicfeatures.interfaces

import android.content.Context
import co.belvirex.app.BelvirexBaseApplication
import co.belvirex.app.di.app.IntegrationComponent
import co.belvirex.app.di.app.RepositoryComponent
import co.belvirex.app.search.utils.datasources.recommendedsearches.SearchRecommendationsDataSourceInterface
import co.belvirex.app.utils.dataSources.barcodescanner.BarcodeScannerDataSourceInterface
import co.belvirex.app.utils.dataSources.search.SearchDataSourceInterface
import co.belvirex.app.utils.dataSources.sort.CollectionSortDataSourceInterface
import co.belvirex.app.utils.repositories.filter.FilterRepositoryInterface
import co.belvirex.app.utils.repositories.photosearch.PhotoSearchRepositoryInterface
import co.belvirex.app.utils.repositories.sort.SortRepositoryInterface

interface SearchFeatureInterface {
    interface Provider {
        val entryPoint: EntryPointInterface

        /**
         * Empty marker type, so the provider's entry point can be any implementation the feature
         * chooses.
         */
        interface EntryPointInterface

        fun get(dependencies: Dependencies): SearchFeatureInterface
    }

    /**
     * Everything the feature may take from the host app is reached through these members.
     */
    interface Dependencies {
        val context: Context

        val belvirexBaseApplication: BelvirexBaseApplication

        fun integrationComponent(): IntegrationComponent
        fun repositoryComponent(): RepositoryComponent
    }

    val collectionSortDataSourceFactory: CollectionSortDataSourceInterface.Factory

    val searchDataSource: SearchDataSourceInterface

    val photoSearchRepository: PhotoSearchRepositoryInterface

    val searchRecommendationsDataSource: SearchRecommendationsDataSourceInterface

    val barcodeScannerDataSource: BarcodeScannerDataSourceInterface
    /**
     * Both factories default to collection mode, so search screens must pass false explicitly to
     * get non-collection filter and sort repositories.
     */
    fun getFilterRepository(isCollection: Boolean = true): FilterRepositoryInterface
    fun getSortRepository(isCollection: Boolean = true): SortRepositoryInterface
}

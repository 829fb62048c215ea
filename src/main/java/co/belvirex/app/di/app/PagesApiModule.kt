/*
 * Binds PagesDataSource as PagesDataSourceInterface and supplies a PagesService built from
 * BuildConfigUtil's rootParseServer. The unscoped provider creates a new service on each
 * injection, and NetworkModule comes along into any component that installs this module.
 */
package co.belvirex.app.di.app

import co.belvirex.app.utils.helpers.BuildConfigUtil
import co.belvirex.commonservices.datasources.pages.PagesDataSource
import co.belvirex.commonservicesapi.datasources.PagesDataSourceInterface
import co.belvirex.multiplatform.services.pages.PagesService
import dagger.Binds
import dagger.Module
import dagger.Provides

@Module(includes = [NetworkModule::class])
internal interface PagesApiModule {
    @Binds
    fun bindsPagesDataSource(pagesDataSource: PagesDataSource): PagesDataSourceInterface

    companion object {

        @Provides
        fun providesPagesService(): PagesService = PagesService(BuildConfigUtil().rootParseServer)

    }
}

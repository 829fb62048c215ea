/*
 * Provides Dispatchers.IO under the name "IO".
 */
package co.belvirex.app.di.app

import dagger.Module
import dagger.Provides
import javax.inject.Named
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

@Module
interface CoroutineModule {

    companion object {
        @Provides
        @Named("IO")
        fun providesIoDispatcher(): CoroutineDispatcher = Dispatchers.IO
    }
}

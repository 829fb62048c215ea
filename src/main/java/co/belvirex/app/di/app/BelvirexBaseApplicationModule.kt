/*
 * Exposes the running application's own coroutine scope and lifecycle owner to Dagger under the
 * "Application" name, so injected code follows the whole process lifetime.
 */
package co.belvirex.app.di.app

import android.app.Application
import androidx.lifecycle.LifecycleOwner
import co.belvirex.app.BelvirexBaseApplication
import dagger.Module
import dagger.Provides
import javax.inject.Named
import kotlinx.coroutines.CoroutineScope

@Module
interface BelvirexBaseApplicationModule {

    companion object {
        @Provides
        @Named("Application")
        fun providesAppCoroutineScope(application: Application): CoroutineScope {
            // The cast requires the bound Application to be a BelvirexBaseApplication, otherwise
            // it throws ClassCastException.
            return (application as BelvirexBaseApplication).applicationScope
        }

        @Provides
        @Named("Application")
        fun providesLifecycleOwner(application: Application): LifecycleOwner {
            return (application as BelvirexBaseApplication).applicationLifecycleOwner
        }
    }
}

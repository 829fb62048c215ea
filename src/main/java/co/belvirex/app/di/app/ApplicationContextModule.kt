/*
 * Supplies the application Context to the graph by taking the bound Application and returning its
 * application context.
 */
package co.belvirex.app.di.app

import android.app.Application
import android.content.Context
import dagger.Module
import dagger.Provides

@Module
interface ApplicationContextModule {

    companion object {
        @Provides
        fun providesContext(application: Application): Context = application.applicationContext
    }
}

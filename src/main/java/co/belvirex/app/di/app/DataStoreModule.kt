/*
 * Hands out the process-wide pending-discounts preferences store twice: once as a plain
 * DataStore<Preferences>, and once added to the @ClearOnLogout set, so logout clears the same
 * store that other code reads.
 */
package co.belvirex.app.di.app

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoSet

/**
 * One store per file for the whole process, whichever component asks for it.
 */
private val Context.pendingDiscountsDataStore by preferencesDataStore(name = "pending_discounts")

@Module(includes = [ApplicationContextModule::class])
interface DataStoreModule {

    companion object {
        /**
         * Any unqualified DataStore<Preferences> injection gets this store, so a second
         * unqualified provider of that type would clash.
         */
        @Provides
        fun providesPendingDiscountsDataStore(context: Context): DataStore<Preferences> =
            context.pendingDiscountsDataStore

        /**
         * This returns the same delegated store as the binding above, so clearing this set entry
         * empties what that binding hands out.
         */
        @Provides
        @IntoSet
        @ClearOnLogout
        fun providesPendingDiscountsDataStoreToClear(context: Context): DataStore<Preferences> =
            context.pendingDiscountsDataStore
    }
}

package co.belvirex.app.di.app

import co.belvirex.app.utils.analytics.AnalyticsHelper
import co.belvirex.app.utils.analytics.AnalyticsInterface
import dagger.Module
import dagger.Provides

/**
 * The provider sits in the companion, so Dagger calls it without a module instance.
 */
@Module
interface AnalyticsModule {

    companion object {
        /**
         * The managers live in AnalyticsHelper's shared client list, so every instance sends to
         * the same vendors.
         */
        @Provides
        fun providesAnalyticsHelper(): AnalyticsInterface = AnalyticsHelper.newInstance()
    }
}

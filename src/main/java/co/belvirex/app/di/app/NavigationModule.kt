/*
 * Serves GenericNavigatorInterface from the single GenericNavigator object, so every injected
 * navigator is that same shared instance.
 */
package co.belvirex.app.di.app

import co.belvirex.app.utils.navigation.GenericNavigator
import co.belvirex.commondomain.interfaces.GenericNavigatorInterface
import dagger.Module
import dagger.Provides

@Module
interface NavigationModule {

    companion object {
        @Provides
        fun providesGenericNavigator(): GenericNavigatorInterface = GenericNavigator
    }
}

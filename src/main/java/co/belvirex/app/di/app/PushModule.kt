/*
 * Maps the Iterable push helper interface to its concrete class for injection.
 */
package co.belvirex.app.di.app

import co.belvirex.app.utils.iterable.IterablePushNotificationHelper
import co.belvirex.app.utils.iterable.IterablePushNotificationHelperInterface
import dagger.Binds
import dagger.Module

@Module
interface PushModule {

    @Binds
    fun bindsIterablePushNotificationHelper(
        iterablePushNotificationHelper: IterablePushNotificationHelper
    ): IterablePushNotificationHelperInterface
}

/*
 * Checks that LogoutUseCase, run against the app's real component, clears the signed-in tokens,
 * the cart count override and the contents of the first injected DataStore. Each of these is
 * seeded first so the test sees it change.
 */
package co.belvirex.app.utils.usecases

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import co.belvirex.app.BelvirexBaseApplication
import co.belvirex.app.utils.helpers.PreferencesHelper
import co.belvirex.app.utils.repositories.cart.CartRepository
import co.belvirex.commondomain.commerce.UserTokens
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class LogoutUseCaseTest {

    @Test
    fun `logout clears the user's preferences, the cart count and the stores marked ClearOnLogout`() = runBlocking {
        // dataStores() comes from the application's component, and only the first store is seeded
        // and checked.
        val stores = BelvirexBaseApplication.instance.appComponent.dataStores()
        stores.first().edit { it[stringPreferencesKey("code")] = "SAVE10" }
        PreferencesHelper.instance.userTokens = UserTokens(customerAccessToken = "token")
        CartRepository.itemsCountOverride = 4

        // The use case returns true on success, and idling then delivers anything it posted to the
        // main looper.
        assertTrue(LogoutUseCase()())
        ShadowLooper.idleMainLooper()

        assertNull(PreferencesHelper.instance.userTokens)
        assertNull(CartRepository.itemsCountOverride)
        assertEquals(emptyMap<Any, Any>(), stores.first().data.first().asMap())
    }
}

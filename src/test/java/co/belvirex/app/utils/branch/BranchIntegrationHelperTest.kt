/*
 * Gets the Branch helper from the app's own dependency graph and checks it. The test loads
 * integration settings that enable Branch, sets the stored preference, and then runs the
 * application's onCreate, which builds the component that supplies the helper. Session params are
 * written straight into Branch's PrefHelper. They must come back from helper.onCreate as an intent
 * whose data is the $deeplink_path, not the canonical URL. Disabling tracking must then show on
 * the Branch singleton.
 */
package co.belvirex.app.utils.branch

import android.net.Uri
import co.belvirex.app.BelvirexBaseApplication
import co.belvirex.app.models.settings.integrations.IntegrationHelper
import co.belvirex.app.utils.helpers.PreferencesHelper
import io.branch.referral.Branch
import io.branch.referral.PrefHelper
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BranchIntegrationHelperTest {

    private val app = RuntimeEnvironment.getApplication() as BelvirexBaseApplication

    @After
    fun tearDown() {
        // Loading an empty list removes the Branch entry, so it does not carry into later tests.
        IntegrationHelper.load("[]")
    }

    @Test
    fun `the session's deep link becomes the intent the app opens and disabling tracking reaches Branch`() = runBlocking {
        IntegrationHelper.load("""[{"name": "branch", "enabled": true}]""")
        // Kept by an earlier launch: the helper reads it when the graph makes it.
        PreferencesHelper.instance.isBranchEnabled = true
        app.onCreate()
        val helper = app.integrationComponent.branchIntegrationHelper
        assertNotNull(helper.getInstance())

        PrefHelper.getInstance(app).setSessionParams(
            """{"${'$'}deeplink_path": "belvirex://products?id=7", "${'$'}canonical_url": "https://shop.test/products/7"}"""
        )
        assertEquals(Uri.parse("belvirex://products?id=7"), helper.onCreate()!!.data)

        helper.disableTracking(true)
        assertTrue(Branch.getInstance().isTrackingDisabled)
    }
}

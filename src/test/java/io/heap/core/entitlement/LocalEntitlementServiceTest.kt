/*
 * Checks that the service built by LocalEntitlementService.Provider grants an entitlement only
 * when a discovered EntitlementProvider reports that environment and lists that entitlement.
 * TestEntitlementProvider is the provider registered for discovery.
 */
package io.heap.core.entitlement

import io.heap.core.entitlement.contract.EntitlementProvider
import io.heap.core.entitlement.model.Entitlement
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Found by ServiceLoader through src/test/resources/META-INF/services, as a host program's provider would be. */
class TestEntitlementProvider : EntitlementProvider {
    override fun getEntitlements() = listOf(Entitlement.SESSION_EXTENSION_API, Entitlement.PRUNING_WINDOW_OPTION)
    override fun getEnvironment() = "env-1"
}

class LocalEntitlementServiceTest {

    @Test
    fun `hasEntitlement answers from the providers ServiceLoader finds`() {
        val service = LocalEntitlementService.Provider().entitlementService

        assertTrue(service.hasEntitlement("env-1", Entitlement.SESSION_EXTENSION_API))
        // INITIAL_METADATA_OPTION is not in TestEntitlementProvider's list, so env-1 is expected
        // to lack it.
        assertFalse(service.hasEntitlement("env-1", Entitlement.INITIAL_METADATA_OPTION))
        // This is the same entitlement, but no discovered provider reports env-2, so the answer is
        // expected to be false.
        assertFalse(service.hasEntitlement("env-2", Entitlement.SESSION_EXTENSION_API))
    }
}

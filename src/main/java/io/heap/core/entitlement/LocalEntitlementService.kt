/*
 * Answers entitlement checks from a map keyed by environment, built once on the first query from
 * every EntitlementProvider that ServiceLoader finds. Loading blocks the calling thread for up to
 * the timeout. If the timeout runs out, the map stays empty and every check returns false.
 */
package io.heap.core.entitlement

import io.heap.core.entitlement.contract.EntitlementProvider
import io.heap.core.entitlement.contract.EntitlementService
import io.heap.core.entitlement.model.Entitlement
import java.util.ServiceLoader
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull

internal class LocalEntitlementService : EntitlementService {

    private val entitlementMap: Map<String, List<Entitlement>> by lazy {
        loadEntitlements()
    }

    override fun hasEntitlement(environmentId: String, entitlement: Entitlement): Boolean {
        // An unknown environment and a missing entitlement both yield false.
        return entitlementMap[environmentId]?.contains(entitlement) ?: false
    }

    private fun loadEntitlements(): Map<String, List<Entitlement>> {
        return runBlocking {
            withTimeoutOrNull(ENTITLEMENT_LOAD_TIMEOUT) {
                loadProviderEntitlements()
            } ?: emptyMap()
        }
    }

    private suspend fun loadProviderEntitlements(): Map<String, List<Entitlement>> {
        val loader = ServiceLoader.load(EntitlementProvider::class.java)

        return buildMap {
            for (provider in loader) {
                // When two providers report the same environment, the later list replaces the
                // earlier one, so the lists are never merged.
                put(provider.getEnvironment(), provider.getEntitlements())
            }
        }
    }

    class Provider : EntitlementService.Provider {
        private val localEntitlementService = LocalEntitlementService()

        override val entitlementService: EntitlementService
            get() = localEntitlementService
    }

    companion object {
        /**
         * Milliseconds, so 10000 is ten seconds.
         */
        private const val ENTITLEMENT_LOAD_TIMEOUT = 10000L
    }
}

/*
 * Checks whether an environment holds an entitlement; Provider exposes a service instance.
 */
package io.heap.core.entitlement.contract

import io.heap.core.entitlement.model.Entitlement

interface EntitlementService {

    fun hasEntitlement(environmentId: String, entitlement: Entitlement): Boolean

    interface Provider {
        val entitlementService: EntitlementService
    }
}

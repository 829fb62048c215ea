/*
 * Supplies one environment identifier with the entitlements granted to it.
 */
package io.heap.core.entitlement.contract

import io.heap.core.entitlement.model.Entitlement

interface EntitlementProvider {
    fun getEntitlements(): List<Entitlement>
    fun getEnvironment(): String
}

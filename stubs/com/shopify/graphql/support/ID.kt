// Stand-in for the Shopify Buy SDK's com.shopify.graphql.support.ID (not served by a registry):
// a global id kept as given.
package com.shopify.graphql.support

class ID(private val id: String) {
    override fun toString(): String = id

    override fun equals(other: Any?): Boolean = other is ID && other.id == id

    override fun hashCode(): Int = id.hashCode()
}

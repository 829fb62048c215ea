package co.belvirex.multiplatform.services.shopify.customer.models.type

import com.apollographql.apollo3.api.InterfaceType

/**
 * An object with an ID field to support global identification.
 */
public class Node {
  public companion object {
    /**
     * Checkout, Customer, CustomerAddress, Metafield and Order all list Node.
     */
    public val type: InterfaceType = InterfaceType.Builder(name = "Node").build()
  }
}

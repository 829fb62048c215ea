/*
 * Declares the CustomerAddress object type, which implements Node, and builds CustomerAddressMap
 * values by running a caller's block on a CustomerAddressBuilder inside a BuilderScope.
 */
package co.belvirex.multiplatform.services.shopify.customer.models.type

import com.apollographql.apollo3.api.BuilderScope
import com.apollographql.apollo3.api.ObjectMap
import com.apollographql.apollo3.api.ObjectType

/**
 * Represents a customer's mailing address.
 */
public class CustomerAddress {
  public companion object {
    public val type: ObjectType = ObjectType.Builder(name = "CustomerAddress").interfaces(listOf(Node.type)).build()
  }
}

public class CustomerAddressMap(
  __fields: Map<String, Any?>,
) : ObjectMap(__fields)

public fun BuilderScope.buildCustomerAddress(block: CustomerAddressBuilder.() -> Unit): CustomerAddressMap {
  val builder = CustomerAddressBuilder(customScalarAdapters)
  /**
   * The typename is set before the block runs, so the block sees it and may still overwrite it.
   */
  builder.__typename = "CustomerAddress"
  builder.block()
  return builder.build()
}

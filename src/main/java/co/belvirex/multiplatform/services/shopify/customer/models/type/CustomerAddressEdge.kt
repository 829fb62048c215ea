/*
 * Declares the CustomerAddressEdge object type and builds its map form, which holds one
 * CustomerAddressMap as node; buildCustomerAddressEdge sets the typename, runs the caller's block
 * and returns the built map.
 */
package co.belvirex.multiplatform.services.shopify.customer.models.type

import com.apollographql.apollo3.api.BuilderScope
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectBuilder
import com.apollographql.apollo3.api.ObjectMap
import com.apollographql.apollo3.api.ObjectType

/**
 * An auto-generated type which holds one CustomerAddress and a cursor during pagination.
 */
public class CustomerAddressEdge {
  public companion object {
    public val type: ObjectType = ObjectType.Builder(name = "CustomerAddressEdge").build()
  }
}

public class CustomerAddressEdgeBuilder(
  customScalarAdapters: CustomScalarAdapters,
) : ObjectBuilder(customScalarAdapters) {
  /**
   * Stored under the key "node" in the inherited __fields map; the value is itself a built
   * CustomerAddressMap, so edges nest maps.
   */
  public var node: CustomerAddressMap by __fields

  public fun build(): CustomerAddressEdgeMap = CustomerAddressEdgeMap(__fields)
}

public class CustomerAddressEdgeMap(
  __fields: Map<String, Any?>,
) : ObjectMap(__fields)

public fun BuilderScope.buildCustomerAddressEdge(block: CustomerAddressEdgeBuilder.() -> Unit): CustomerAddressEdgeMap {
  val builder = CustomerAddressEdgeBuilder(customScalarAdapters)
  builder.__typename = "CustomerAddressEdge"
  builder.block()
  return builder.build()
}

/*
 * Declares the CustomerAddressConnection object type and builds its map form: the builder collects
 * a list of already built edge maps, and build wraps the collected fields in a
 * CustomerAddressConnectionMap.
 */
package co.belvirex.multiplatform.services.shopify.customer.models.type

import com.apollographql.apollo3.api.BuilderScope
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectBuilder
import com.apollographql.apollo3.api.ObjectMap
import com.apollographql.apollo3.api.ObjectType

/**
 * An auto-generated type for paginating through multiple CustomerAddresses.
 */
public class CustomerAddressConnection {
  public companion object {
    public val type: ObjectType = ObjectType.Builder(name = "CustomerAddressConnection").build()
  }
}

public class CustomerAddressConnectionBuilder(
  customScalarAdapters: CustomScalarAdapters,
) : ObjectBuilder(customScalarAdapters) {
  /**
   * Kept in the inherited __fields map under the key "edges", so it ends up as an entry of the
   * built map.
   */
  public var edges: List<CustomerAddressEdgeMap> by __fields

  public fun build(): CustomerAddressConnectionMap = CustomerAddressConnectionMap(__fields)
}

public class CustomerAddressConnectionMap(
  __fields: Map<String, Any?>,
) : ObjectMap(__fields)

public fun BuilderScope.buildCustomerAddressConnection(block: CustomerAddressConnectionBuilder.() -> Unit): CustomerAddressConnectionMap {
  /**
   * Passes the scope's customScalarAdapters on to the builder.
   */
  val builder = CustomerAddressConnectionBuilder(customScalarAdapters)
  builder.__typename = "CustomerAddressConnection"
  builder.block()
  return builder.build()
}

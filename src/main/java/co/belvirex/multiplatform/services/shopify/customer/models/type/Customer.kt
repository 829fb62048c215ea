/*
 * Declares the schema's Customer object type and builds map-backed Customer values: buildCustomer
 * runs a caller's block on a CustomerBuilder within a BuilderScope, then returns the collected
 * fields as a CustomerMap.
 */
package co.belvirex.multiplatform.services.shopify.customer.models.type

import com.apollographql.apollo3.api.BuilderScope
import com.apollographql.apollo3.api.ObjectMap
import com.apollographql.apollo3.api.ObjectType

/**
 * Represents the personal information of a customer.
 */
public class Customer {
  public companion object {
    /**
     * Customer implements three interface types.
     */
    public val type: ObjectType = ObjectType.Builder(name = "Customer").interfaces(listOf(HasMetafields.type, HasStoreCreditAccounts.type, Node.type)).build()
  }
}

public class CustomerMap(
  __fields: Map<String, Any?>,
) : ObjectMap(__fields)

public fun BuilderScope.buildCustomer(block: CustomerBuilder.() -> Unit): CustomerMap {
  val builder = CustomerBuilder(customScalarAdapters)
  builder.__typename = "Customer"
  builder.block()
  return builder.build()
}

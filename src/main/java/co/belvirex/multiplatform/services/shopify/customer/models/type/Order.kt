/*
 * Declares the Order object type, which implements HasMetafields and Node, and builds OrderMap
 * values holding an id and a processedAt value.
 */
package co.belvirex.multiplatform.services.shopify.customer.models.type

import com.apollographql.apollo3.api.BuilderScope
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectBuilder
import com.apollographql.apollo3.api.ObjectMap
import com.apollographql.apollo3.api.ObjectType

/**
 * A customer's completed request to purchase one or more products from a shop.
 */
public class Order {
  public companion object {
    public val type: ObjectType = ObjectType.Builder(name = "Order").interfaces(listOf(HasMetafields.type, Node.type)).build()
  }
}

public class OrderBuilder(
  customScalarAdapters: CustomScalarAdapters,
) : ObjectBuilder(customScalarAdapters) {
  public var id: String by __fields

  /**
   * Typed Any, the same Kotlin type the DateTime scalar is mapped to, and __CustomScalarAdapters
   * maps no custom scalar, so any value, such as a date-time string, can be stored as it is.
   */
  public var processedAt: Any by __fields

  public fun build(): OrderMap = OrderMap(__fields)
}

public class OrderMap(
  __fields: Map<String, Any?>,
) : ObjectMap(__fields)

public fun BuilderScope.buildOrder(block: OrderBuilder.() -> Unit): OrderMap {
  val builder = OrderBuilder(customScalarAdapters)
  builder.__typename = "Order"
  builder.block()
  return builder.build()
}

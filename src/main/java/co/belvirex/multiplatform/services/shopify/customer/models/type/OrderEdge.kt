/*
 * Declares the OrderEdge object type and builds its map form around one OrderMap stored as node,
 * through buildOrderEdge and OrderEdgeBuilder.
 */
package co.belvirex.multiplatform.services.shopify.customer.models.type

import com.apollographql.apollo3.api.BuilderScope
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectBuilder
import com.apollographql.apollo3.api.ObjectMap
import com.apollographql.apollo3.api.ObjectType

/**
 * An auto-generated type which holds one Order and a cursor during pagination.
 */
public class OrderEdge {
  public companion object {
    public val type: ObjectType = ObjectType.Builder(name = "OrderEdge").build()
  }
}

public class OrderEdgeBuilder(
  customScalarAdapters: CustomScalarAdapters,
) : ObjectBuilder(customScalarAdapters) {
  /**
   * Stored under the key "node" in the inherited __fields map, so the built edge map carries the
   * order map as a nested value.
   */
  public var node: OrderMap by __fields

  public fun build(): OrderEdgeMap = OrderEdgeMap(__fields)
}

public class OrderEdgeMap(
  __fields: Map<String, Any?>,
) : ObjectMap(__fields)

public fun BuilderScope.buildOrderEdge(block: OrderEdgeBuilder.() -> Unit): OrderEdgeMap {
  val builder = OrderEdgeBuilder(customScalarAdapters)
  /**
   * Set before the block runs, so the block can override it.
   */
  builder.__typename = "OrderEdge"
  builder.block()
  return builder.build()
}

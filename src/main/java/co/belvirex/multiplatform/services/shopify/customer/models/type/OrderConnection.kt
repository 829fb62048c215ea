/*
 * Declares the OrderConnection object type and builds its map form from a list of OrderEdgeMap
 * values; buildOrderConnection sets the typename, runs the caller's block and wraps the collected
 * fields.
 */
package co.belvirex.multiplatform.services.shopify.customer.models.type

import com.apollographql.apollo3.api.BuilderScope
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectBuilder
import com.apollographql.apollo3.api.ObjectMap
import com.apollographql.apollo3.api.ObjectType

/**
 * An auto-generated type for paginating through multiple Orders.
 */
public class OrderConnection {
  public companion object {
    public val type: ObjectType = ObjectType.Builder(name = "OrderConnection").build()
  }
}

public class OrderConnectionBuilder(
  customScalarAdapters: CustomScalarAdapters,
) : ObjectBuilder(customScalarAdapters) {
  /**
   * Each element is a built OrderEdgeMap, so a connection nests edge maps, which in turn nest
   * order maps.
   */
  public var edges: List<OrderEdgeMap> by __fields

  public fun build(): OrderConnectionMap = OrderConnectionMap(__fields)
}

public class OrderConnectionMap(
  __fields: Map<String, Any?>,
) : ObjectMap(__fields)

public fun BuilderScope.buildOrderConnection(block: OrderConnectionBuilder.() -> Unit): OrderConnectionMap {
  /**
   * Uses the scope's customScalarAdapters.
   */
  val builder = OrderConnectionBuilder(customScalarAdapters)
  builder.__typename = "OrderConnection"
  builder.block()
  return builder.build()
}

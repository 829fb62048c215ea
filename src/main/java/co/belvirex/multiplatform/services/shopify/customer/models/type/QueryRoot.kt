/*
 * Declares the QueryRoot object type, the schema's top-level query object, and builds its map form
 * holding one CustomerMap under customer.
 */
package co.belvirex.multiplatform.services.shopify.customer.models.type

import com.apollographql.apollo3.api.BuilderScope
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectBuilder
import com.apollographql.apollo3.api.ObjectMap
import com.apollographql.apollo3.api.ObjectType

/**
 * This acts as the public, top-level API from which all queries start.
 */
public class QueryRoot {
  public companion object {
    public val type: ObjectType = ObjectType.Builder(name = "QueryRoot").build()
  }
}

public class QueryRootBuilder(
  customScalarAdapters: CustomScalarAdapters,
) : ObjectBuilder(customScalarAdapters) {
  /**
   * Expects a built CustomerMap, so a root is assembled from the inside out: build the customer
   * first, then assign it here.
   */
  public var customer: CustomerMap by __fields

  public fun build(): QueryRootMap = QueryRootMap(__fields)
}

public class QueryRootMap(
  __fields: Map<String, Any?>,
) : ObjectMap(__fields)

public fun BuilderScope.buildQueryRoot(block: QueryRootBuilder.() -> Unit): QueryRootMap {
  val builder = QueryRootBuilder(customScalarAdapters)
  /**
   * The typename is set first, then the block runs.
   */
  builder.__typename = "QueryRoot"
  builder.block()
  return builder.build()
}

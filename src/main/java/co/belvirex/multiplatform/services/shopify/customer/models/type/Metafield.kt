/*
 * Declares the Metafield object type, which implements HasCompareDigest and Node, and builds its
 * map form from five string fields via buildMetafield.
 */
package co.belvirex.multiplatform.services.shopify.customer.models.type

import com.apollographql.apollo3.api.BuilderScope
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectBuilder
import com.apollographql.apollo3.api.ObjectMap
import com.apollographql.apollo3.api.ObjectType

/**
 * The custom metadata attached to a resource.
 */
public class Metafield {
  public companion object {
    public val type: ObjectType = ObjectType.Builder(name = "Metafield").interfaces(listOf(HasCompareDigest.type, Node.type)).build()
  }
}

public class MetafieldBuilder(
  customScalarAdapters: CustomScalarAdapters,
) : ObjectBuilder(customScalarAdapters) {
  public var id: String by __fields

  public var key: String by __fields

  public var namespace: String by __fields

  /**
   * This builder property is the metafield's own type field, stored under the key "type"; it is
   * separate from the companion's ObjectType value, which is also named type.
   */
  public var type: String by __fields

  public var value: String by __fields

  public fun build(): MetafieldMap = MetafieldMap(__fields)
}

public class MetafieldMap(
  __fields: Map<String, Any?>,
) : ObjectMap(__fields)

public fun BuilderScope.buildMetafield(block: MetafieldBuilder.() -> Unit): MetafieldMap {
  val builder = MetafieldBuilder(customScalarAdapters)
  /**
   * Set before the block runs, so the block may override it.
   */
  builder.__typename = "Metafield"
  builder.block()
  return builder.build()
}

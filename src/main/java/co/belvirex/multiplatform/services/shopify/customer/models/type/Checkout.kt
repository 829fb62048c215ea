/*
 * Holds the Checkout object type used by the compiled selections, plus a builder for Checkout data
 * maps. buildCheckout creates a builder, sets __typename, runs the caller's block, and wraps the
 * collected fields in a CheckoutMap.
 */
package co.belvirex.multiplatform.services.shopify.customer.models.type

import com.apollographql.apollo3.api.BuilderScope
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectBuilder
import com.apollographql.apollo3.api.ObjectMap
import com.apollographql.apollo3.api.ObjectType

/**
 * A container for information required to checkout items and pay.
 */
public class Checkout {
  public companion object {
    /**
     * Checkout is declared to implement the Node interface.
     */
    public val type: ObjectType = ObjectType.Builder(name = "Checkout").interfaces(listOf(Node.type)).build()
  }
}

public class CheckoutBuilder(
  customScalarAdapters: CustomScalarAdapters,
) : ObjectBuilder(customScalarAdapters) {
  /**
   * Delegated to the builder's field map, so setting id stores an "id" entry.
   */
  public var id: String by __fields

  public fun build(): CheckoutMap = CheckoutMap(__fields)
}

public class CheckoutMap(
  __fields: Map<String, Any?>,
) : ObjectMap(__fields)

public fun BuilderScope.buildCheckout(block: CheckoutBuilder.() -> Unit): CheckoutMap {
  val builder = CheckoutBuilder(customScalarAdapters)
  /**
   * __typename is set before the block runs, so a block that sets it again overrides this value.
   */
  builder.__typename = "Checkout"
  builder.block()
  return builder.build()
}

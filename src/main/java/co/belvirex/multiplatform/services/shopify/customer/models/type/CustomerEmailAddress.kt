/*
 * Declares the CustomerEmailAddress object type and builds its map form: the builder takes a
 * nullable address and a marketing state, and buildCustomerEmailAddress sets the typename, runs
 * the caller's block and wraps the fields.
 */
package co.belvirex.multiplatform.services.shopify.customer.models.type

import co.belvirex.multiplatform.services.shopify.customer.models.type.adapter.EmailMarketingState_ResponseAdapter
import com.apollographql.apollo3.api.BuilderProperty
import com.apollographql.apollo3.api.BuilderScope
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectBuilder
import com.apollographql.apollo3.api.ObjectMap
import com.apollographql.apollo3.api.ObjectType

/**
 * An email address associated with a customer.
 */
public class CustomerEmailAddress {
  public companion object {
    public val type: ObjectType = ObjectType.Builder(name = "CustomerEmailAddress").build()
  }
}

public class CustomerEmailAddressBuilder(
  customScalarAdapters: CustomScalarAdapters,
) : ObjectBuilder(customScalarAdapters) {
  /**
   * Nullable, so null is a valid value to store.
   */
  public var emailAddress: String? by __fields

  /**
   * Unlike emailAddress, this goes through BuilderProperty with
   * EmailMarketingState_ResponseAdapter rather than plain map delegation, so that adapter converts
   * the enum.
   */
  public var marketingState: EmailMarketingState by BuilderProperty(EmailMarketingState_ResponseAdapter)

  public fun build(): CustomerEmailAddressMap = CustomerEmailAddressMap(__fields)
}

public class CustomerEmailAddressMap(
  __fields: Map<String, Any?>,
) : ObjectMap(__fields)

public fun BuilderScope.buildCustomerEmailAddress(block: CustomerEmailAddressBuilder.() -> Unit): CustomerEmailAddressMap {
  val builder = CustomerEmailAddressBuilder(customScalarAdapters)
  builder.__typename = "CustomerEmailAddress"
  builder.block()
  return builder.build()
}

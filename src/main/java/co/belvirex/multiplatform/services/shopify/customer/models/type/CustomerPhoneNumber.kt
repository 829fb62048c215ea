/*
 * Declares the CustomerPhoneNumber object type and builds its map form from a phone number and an
 * SMS marketing state; buildCustomerPhoneNumber sets the typename, runs the caller's block and
 * wraps the collected fields in a CustomerPhoneNumberMap.
 */
package co.belvirex.multiplatform.services.shopify.customer.models.type

import co.belvirex.multiplatform.services.shopify.customer.models.type.adapter.SmsMarketingState_ResponseAdapter
import com.apollographql.apollo3.api.BuilderProperty
import com.apollographql.apollo3.api.BuilderScope
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectBuilder
import com.apollographql.apollo3.api.ObjectMap
import com.apollographql.apollo3.api.ObjectType

/**
 * Defines the phone number of the customer.
 */
public class CustomerPhoneNumber {
  public companion object {
    public val type: ObjectType = ObjectType.Builder(name = "CustomerPhoneNumber").build()
  }
}

public class CustomerPhoneNumberBuilder(
  customScalarAdapters: CustomScalarAdapters,
) : ObjectBuilder(customScalarAdapters) {
  /**
   * Converted through SmsMarketingState_ResponseAdapter by BuilderProperty, not stored by plain
   * map delegation like phoneNumber.
   */
  public var marketingState: SmsMarketingState by BuilderProperty(SmsMarketingState_ResponseAdapter)

  /**
   * Non-null, unlike the email builder's address field.
   */
  public var phoneNumber: String by __fields

  public fun build(): CustomerPhoneNumberMap = CustomerPhoneNumberMap(__fields)
}

public class CustomerPhoneNumberMap(
  __fields: Map<String, Any?>,
) : ObjectMap(__fields)

public fun BuilderScope.buildCustomerPhoneNumber(block: CustomerPhoneNumberBuilder.() -> Unit): CustomerPhoneNumberMap {
  /**
   * Gets the scope's customScalarAdapters.
   */
  val builder = CustomerPhoneNumberBuilder(customScalarAdapters)
  builder.__typename = "CustomerPhoneNumber"
  builder.block()
  return builder.build()
}

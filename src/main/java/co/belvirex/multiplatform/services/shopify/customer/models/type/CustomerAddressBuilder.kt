/*
 * Collects customer address values in the inherited __fields map, one entry per property set, and
 * build() wraps that map in a CustomerAddressMap.
 */
package co.belvirex.multiplatform.services.shopify.customer.models.type

import co.belvirex.multiplatform.services.shopify.customer.models.type.adapter.CountryCode_ResponseAdapter
import com.apollographql.apollo3.api.BuilderProperty
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectBuilder
import com.apollographql.apollo3.api.nullable

public class CustomerAddressBuilder(
  customScalarAdapters: CustomScalarAdapters,
) : ObjectBuilder(customScalarAdapters) {
  /**
   * Unlike the plain map-delegated fields, this one goes through the nullable CountryCode adapter,
   * so null is accepted as a value.
   */
  public var territoryCode: CountryCode? by BuilderProperty(CountryCode_ResponseAdapter.nullable())

  public var address1: String? by __fields

  public var address2: String? by __fields

  public var city: String? by __fields

  public var country: String? by __fields

  public var firstName: String? by __fields

  /**
   * Declared non-null, yet reading it before it is set fails, because the map delegate finds no
   * entry for it.
   */
  public var id: String by __fields

  public var lastName: String? by __fields

  public var phoneNumber: String? by __fields

  public var province: String? by __fields

  public var zip: String? by __fields

  public fun build(): CustomerAddressMap = CustomerAddressMap(__fields)
}

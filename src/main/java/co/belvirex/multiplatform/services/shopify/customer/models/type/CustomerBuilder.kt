/*
 * Gathers customer fields, including nested address, email, phone, checkout, order and metafield
 * maps, in the inherited __fields map; build() wraps that map in a CustomerMap, and properties
 * never set stay absent from it.
 */
package co.belvirex.multiplatform.services.shopify.customer.models.type

import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectBuilder

public class CustomerBuilder(
  customScalarAdapters: CustomScalarAdapters,
) : ObjectBuilder(customScalarAdapters) {
  public var addresses: CustomerAddressConnectionMap by __fields

  public var defaultAddress: CustomerAddressMap? by __fields

  public var displayName: String by __fields

  public var emailAddress: CustomerEmailAddressMap? by __fields

  public var firstName: String? by __fields

  public var id: String by __fields

  public var lastIncompleteCheckout: CheckoutMap? by __fields

  public var lastName: String? by __fields

  /**
   * The list itself is required, but its entries may be null.
   */
  public var metafields: List<MetafieldMap?> by __fields

  public var orders: OrderConnectionMap by __fields

  public var phoneNumber: CustomerPhoneNumberMap? by __fields

  public var tags: List<String> by __fields

  public fun build(): CustomerMap = CustomerMap(__fields)
}

/*
 * Registers the schema's named types in one list so that possibleTypes can work out which object
 * types match a given interface or union type.
 */
package co.belvirex.multiplatform.services.shopify.customer.models.type

import com.apollographql.apollo3.api.CompiledNamedType
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.possibleTypes

internal object __Schema {
  val all: List<CompiledNamedType> = listOf(
      Checkout.type,
      CountryCode.type,
      Customer.type,
      CustomerAddress.type,
      CustomerAddressConnection.type,
      CustomerAddressEdge.type,
      CustomerEmailAddress.type,
      CustomerPhoneNumber.type,
      EmailMarketingState.type,
      HasCompareDigest.type,
      HasMetafields.type,
      HasStoreCreditAccounts.type,
      Metafield.type,
      Node.type,
      Order.type,
      OrderConnection.type,
      OrderEdge.type,
      PurchasingCompany.type,
      PurchasingEntity.type,
      QueryRoot.type,
      SmsMarketingState.type
  )

  /**
   * Delegates to Apollo's possibleTypes helper over the all list, so a type missing from that list
   * is never returned as a match.
   */
  fun possibleTypes(type: CompiledNamedType): List<ObjectType> = possibleTypes(all, type)
}

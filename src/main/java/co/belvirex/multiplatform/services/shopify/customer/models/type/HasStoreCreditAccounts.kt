package co.belvirex.multiplatform.services.shopify.customer.models.type

import com.apollographql.apollo3.api.InterfaceType

/**
 * Represents information about the store credit accounts associated to the specified owner.
 */
public class HasStoreCreditAccounts {
  public companion object {
    /**
     * Customer lists this interface.
     */
    public val type: InterfaceType = InterfaceType.Builder(name = "HasStoreCreditAccounts").build()
  }
}

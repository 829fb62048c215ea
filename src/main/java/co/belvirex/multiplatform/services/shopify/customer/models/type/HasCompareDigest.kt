package co.belvirex.multiplatform.services.shopify.customer.models.type

import com.apollographql.apollo3.api.InterfaceType

/**
 * Represents information about the compare digest of a resource.
 */
public class HasCompareDigest {
  public companion object {
    /**
     * This is an interface, so only object types that list it can appear where it is selected.
     */
    public val type: InterfaceType = InterfaceType.Builder(name = "HasCompareDigest").build()
  }
}

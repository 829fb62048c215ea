package co.belvirex.multiplatform.services.shopify.customer.models.type

import com.apollographql.apollo3.api.InterfaceType

/**
 * Represents information about the metafields associated to the specified resource.
 */
public class HasMetafields {
  public companion object {
    /**
     * Customer and Order list this interface, which lets both carry metafields.
     */
    public val type: InterfaceType = InterfaceType.Builder(name = "HasMetafields").build()
  }
}

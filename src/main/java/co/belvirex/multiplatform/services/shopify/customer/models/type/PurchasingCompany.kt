package co.belvirex.multiplatform.services.shopify.customer.models.type

import com.apollographql.apollo3.api.ObjectType

/**
 * The information of the purchasing company for an order or draft order.
 */
public class PurchasingCompany {
  public companion object {
    /**
     * Type descriptor for PurchasingCompany. PurchasingEntity lists it as one of its members.
     */
    public val type: ObjectType = ObjectType.Builder(name = "PurchasingCompany").build()
  }
}

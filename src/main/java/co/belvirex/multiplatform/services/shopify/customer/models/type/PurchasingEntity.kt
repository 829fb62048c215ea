package co.belvirex.multiplatform.services.shopify.customer.models.type

import com.apollographql.apollo3.api.UnionType

/**
 * Represents information about the purchasing entity for the order or draft order.
 */
public class PurchasingEntity {
  public companion object {
    /**
     * A PurchasingEntity value is always either a Customer or a PurchasingCompany.
     */
    public val type: UnionType = UnionType("PurchasingEntity", Customer.type, PurchasingCompany.type)
  }
}

package co.belvirex.multiplatform.services.shopify.customer.models.type

/**
 * The input fields to identify a metafield on an owner resource by namespace and key.
 */
public data class HasMetafieldsIdentifier(
  /**
   * The container the metafield belongs to.
   */
  public val namespace: String,
  /**
   * The identifier for the metafield.
   */
  public val key: String,
)

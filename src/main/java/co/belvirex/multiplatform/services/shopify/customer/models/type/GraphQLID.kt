package co.belvirex.multiplatform.services.shopify.customer.models.type

import com.apollographql.apollo3.api.CustomScalarType

/**
 * The `ID` scalar type represents a unique identifier.
 */
public class GraphQLID {
  public companion object {
    /**
     * IDs map to Kotlin String and are opaque; compare them only for equality.
     */
    public val type: CustomScalarType = CustomScalarType("ID", "kotlin.String")
  }
}

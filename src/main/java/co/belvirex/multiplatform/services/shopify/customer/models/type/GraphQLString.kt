package co.belvirex.multiplatform.services.shopify.customer.models.type

import com.apollographql.apollo3.api.CustomScalarType

/**
 * The `String` scalar type represents textual data, represented as UTF-8 character sequences.
 */
public class GraphQLString {
  public companion object {
    /**
     * Maps straight to Kotlin String, with no adapter.
     */
    public val type: CustomScalarType = CustomScalarType("String", "kotlin.String")
  }
}

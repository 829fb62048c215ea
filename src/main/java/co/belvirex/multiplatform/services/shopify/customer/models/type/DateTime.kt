package co.belvirex.multiplatform.services.shopify.customer.models.type

import com.apollographql.apollo3.api.CustomScalarType

/**
 * An ISO-8601 encoded UTC date time string, such as "2019-07-03T20:47:55Z".
 */
public class DateTime {
  public companion object {
    /**
     * DateTime maps to kotlin.Any, so a value such as processedAt stays exactly as the JSON gave
     * it, for example a string.
     */
    public val type: CustomScalarType = CustomScalarType("DateTime", "kotlin.Any")
  }
}

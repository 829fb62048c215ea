package co.belvirex.multiplatform.services.shopify.customer.models.type

import com.apollographql.apollo3.api.EnumType
import kotlin.Array
import kotlin.String

/**
 * The possible email marketing states for a customer.
 */
public enum class EmailMarketingState(
  public val rawValue: String,
) {
  INVALID("INVALID"),
  NOT_SUBSCRIBED("NOT_SUBSCRIBED"),
  PENDING("PENDING"),
  REDACTED("REDACTED"),
  SUBSCRIBED("SUBSCRIBED"),
  UNSUBSCRIBED("UNSUBSCRIBED"),

  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__"),
  /**
   * UNKNOWN__ has no counterpart on the server; it exists only to catch values this enum doesn't
   * list.
   */
  ;

  public companion object {
    /**
     * The schema's list of values leaves out UNKNOWN__.
     */
    public val type: EnumType = EnumType("EmailMarketingState", listOf(
        "INVALID",
        "NOT_SUBSCRIBED",
        "PENDING",
        "REDACTED",
        "SUBSCRIBED",
        "UNSUBSCRIBED"
    ))

    /**
     * Any raw value not listed above maps to UNKNOWN__ instead of throwing, so states added on the
     * server later still parse.
     */
    public fun safeValueOf(rawValue: String): EmailMarketingState = values().find { it.rawValue == rawValue } ?:
        UNKNOWN__

    /**
     * Returns all [EmailMarketingState] known at compile time
     */
    public fun knownValues(): Array<EmailMarketingState> = arrayOf(
        INVALID, NOT_SUBSCRIBED, PENDING, REDACTED, SUBSCRIBED, UNSUBSCRIBED)
  }
}

package co.belvirex.multiplatform.services.shopify.customer.models.type

import com.apollographql.apollo3.api.EnumType
import kotlin.Array
import kotlin.String

/**
 * The possible SMS marketing states for a customer.
 */
public enum class SmsMarketingState(
  public val rawValue: String,
) {
  NOT_SUBSCRIBED("NOT_SUBSCRIBED"),
  PENDING("PENDING"),
  REDACTED("REDACTED"),
  SUBSCRIBED("SUBSCRIBED"),
  UNSUBSCRIBED("UNSUBSCRIBED"),

  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__"),
  ;

  public companion object {
    /**
     * Only the known values are listed here; UNKNOWN__ is left out.
     */
    public val type: EnumType = EnumType("SmsMarketingState", listOf(
        "NOT_SUBSCRIBED",
        "PENDING",
        "REDACTED",
        "SUBSCRIBED",
        "UNSUBSCRIBED"
    ))

    /**
     * A raw value matching no constant maps to UNKNOWN__ rather than throwing, and "UNKNOWN__"
     * itself also maps to UNKNOWN__.
     */
    public fun safeValueOf(rawValue: String): SmsMarketingState = values().find { it.rawValue == rawValue } ?:
        UNKNOWN__

    /**
     * Returns all [SmsMarketingState] known at compile time
     */
    public fun knownValues(): Array<SmsMarketingState> = arrayOf(
        NOT_SUBSCRIBED, PENDING, REDACTED, SUBSCRIBED, UNSUBSCRIBED)
  }
}

/*
 * Reads and writes SmsMarketingState as its raw JSON string.
 */
package co.belvirex.multiplatform.services.shopify.customer.models.type.adapter

import co.belvirex.multiplatform.services.shopify.customer.models.type.SmsMarketingState
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object SmsMarketingState_ResponseAdapter : Adapter<SmsMarketingState> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SmsMarketingState {
    // The !! throws when the reader gives null.
    val rawValue = reader.nextString()!!
    // Matches on rawValue: "PENDING" gives PENDING, and "INVALID", which only the email enum
    // lists, gives UNKNOWN__.
    return SmsMarketingState.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: SmsMarketingState,
  ) {
    // Writes the raw value, "UNKNOWN__" included.
    writer.value(value.rawValue)
  }
}

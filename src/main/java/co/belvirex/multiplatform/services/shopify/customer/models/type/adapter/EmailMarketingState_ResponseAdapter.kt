/*
 * Reads and writes EmailMarketingState as its raw JSON string.
 */
package co.belvirex.multiplatform.services.shopify.customer.models.type.adapter

import co.belvirex.multiplatform.services.shopify.customer.models.type.EmailMarketingState
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object EmailMarketingState_ResponseAdapter : Adapter<EmailMarketingState> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EmailMarketingState {
    // The !! throws on a null string.
    val rawValue = reader.nextString()!!
    // safeValueOf picks the constant whose rawValue matches, so "SUBSCRIBED" gives SUBSCRIBED and
    // an unlisted string such as "OPTED_IN" gives UNKNOWN__.
    return EmailMarketingState.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: EmailMarketingState,
  ) {
    // Writes rawValue, which equals the constant's name for each constant.
    writer.value(value.rawValue)
  }
}

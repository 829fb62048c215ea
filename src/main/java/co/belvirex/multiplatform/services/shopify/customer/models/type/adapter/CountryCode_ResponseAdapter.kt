/*
 * Converts CountryCode values to and from their JSON string form.
 */
package co.belvirex.multiplatform.services.shopify.customer.models.type.adapter

import co.belvirex.multiplatform.services.shopify.customer.models.type.CountryCode
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object CountryCode_ResponseAdapter : Adapter<CountryCode> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CountryCode {
    // The !! throws if the reader yields null at this position.
    val rawValue = reader.nextString()!!
    // Turning the raw string into an enum value is left to CountryCode.safeValueOf.
    return CountryCode.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: CountryCode,
  ) {
    writer.value(value.rawValue)
  }
}

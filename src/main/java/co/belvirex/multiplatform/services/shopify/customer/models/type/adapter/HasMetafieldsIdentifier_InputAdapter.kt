/*
 * Serialises HasMetafieldsIdentifier as query input; reading one from a response is not supported.
 */
package co.belvirex.multiplatform.services.shopify.customer.models.type.adapter

import co.belvirex.multiplatform.services.shopify.customer.models.type.HasMetafieldsIdentifier
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object HasMetafieldsIdentifier_InputAdapter : Adapter<HasMetafieldsIdentifier> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      HasMetafieldsIdentifier {
    // Always throws, because this adapter only writes.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: HasMetafieldsIdentifier,
  ) {
    // Writes only the namespace and key name-value pairs, in that order, with no beginObject or
    // endObject, so the caller must have opened the enclosing object.
    writer.name("namespace")
    StringAdapter.toJson(writer, customScalarAdapters, value.namespace)
    writer.name("key")
    StringAdapter.toJson(writer, customScalarAdapters, value.key)
  }
}

/*
 * Writes the variables of the customer query as JSON for Apollo. They are only ever sent, never
 * read back, so fromJson throws. The two count variables are optional and may be left out;
 * includeTags and metaFieldIdentifiers are always written. The names written here must match the
 * variable names that GetCustomerInformationQuerySelections uses.
 */
package co.belvirex.multiplatform.services.shopify.customer.models.adapter

import co.belvirex.multiplatform.services.shopify.customer.models.GetCustomerInformationQuery
import co.belvirex.multiplatform.services.shopify.customer.models.type.adapter.HasMetafieldsIdentifier_InputAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present

public object GetCustomerInformationQuery_VariablesAdapter : Adapter<GetCustomerInformationQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      GetCustomerInformationQuery {
    // Reading variables from a response is not supported, so any attempt is treated as an error.
    throw IllegalStateException("Input type used in output position")
  }

  /**
   * Absent optional variables are left out; the required ones are always written.
   */
  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GetCustomerInformationQuery,
  ) {
    // A Present value writes the key, as JSON null if the value is null. An Absent value writes
    // nothing, so the first argument on addresses is left unset.
    if (value.addressesFirst is Optional.Present) {
      writer.name("addressesFirst")
      NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.addressesFirst)
    }
    if (value.ordersFirst is Optional.Present) {
      writer.name("ordersFirst")
      NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.ordersFirst)
    }
    // includeTags is a plain Boolean. The selections use it to select the tags field only when it
    // is true.
    writer.name("includeTags")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.includeTags)
    // Each identifier is written as a JSON object through HasMetafieldsIdentifier_InputAdapter, in
    // list order.
    writer.name("metaFieldIdentifiers")
    HasMetafieldsIdentifier_InputAdapter.obj().list().toJson(writer, customScalarAdapters,
        value.metaFieldIdentifiers)
  }
}

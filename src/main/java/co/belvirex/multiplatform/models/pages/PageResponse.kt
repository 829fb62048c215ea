/*
 * Decodes a page in two passes: first the plain fields, then "data", using the serializer that its
 * pageType names, because the shape of the data depends on that type. Encoding works the same way
 * in reverse: it writes the plain fields, then "data" with the same type's serializer. Both
 * directions only work with the Json format.
 */
package co.belvirex.multiplatform.models.pages

import co.belvirex.multiplatform.models.appconfig.Destination
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject

/**
 * A page from the pages server. Its "data" is read as the [Pages.PageData] of its pageType, and
 * left null when the page has no type.
 */
@Serializable(with = PageResponse.Serializer::class)
data class PageResponse(
    val id: String? = null,
    val pageType: PageDataType? = null,
    val pageTitle: String? = null,
    val destination: Destination? = null,
    val data: Pages.PageData? = null,
) {

    /**
     * The descriptor has no elements because all reading and writing goes through JSON elements,
     * not through structured decoding.
     */
    internal object Serializer : KSerializer<PageResponse> {
        override val descriptor = buildClassSerialDescriptor("PageResponse")

        override fun deserialize(decoder: Decoder): PageResponse {
            // The cast means only a JSON decoder works here; any other decoder throws
            // ClassCastException.
            val json = (decoder as JsonDecoder).json
            val page = decoder.decodeJsonElement().jsonObject
            // "data" is removed first so the plain fields decode on their own. The data's fields
            // are read later against the right type.
            val fields = json.decodeFromJsonElement(Fields.serializer(), JsonObject(page - "data"))
            // data is null when pageType is missing or there is no "data" key. The nullable
            // serializer also turns a JSON null into null. For example, pageType "CartPage"
            // decodes data with CartPageData's serializer.
            return PageResponse(
                id = fields.id,
                pageType = fields.pageType,
                pageTitle = fields.pageTitle,
                destination = fields.destination,
                data = fields.pageType?.let { type ->
                    page["data"]?.let { json.decodeFromJsonElement(type.dataSerializer.nullable, it) }
                },
            )
        }

        /**
         * The cast is needed because dataSerializer is typed as out PageData. It holds only while
         * data is an instance of the class its pageType names.
         */
        @Suppress("UNCHECKED_CAST")
        override fun serialize(encoder: Encoder, value: PageResponse) {
            val json = (encoder as JsonEncoder).json
            val fields = json.encodeToJsonElement(
                Fields.serializer(), Fields(value.id, value.pageType, value.pageTitle, value.destination)
            ).jsonObject
            // Copies the encoded plain fields first, then adds "data" when there is one.
            encoder.encodeJsonElement(buildJsonObject {
                fields.forEach { (key, element) -> put(key, element) }
                val type = value.pageType
                // data is written only when both pageType and data are set. Without a pageType, no
                // data is written.
                if (type != null && value.data != null) {
                    put("data", json.encodeToJsonElement(type.dataSerializer as KSerializer<Pages.PageData>, value.data))
                }
            })
        }
    }

    /**
     * Covers every top-level key except "data", so the generated serializer can read and write
     * them.
     */
    @Serializable
    private data class Fields(
        val id: String? = null,
        val pageType: PageDataType? = null,
        val pageTitle: String? = null,
        val destination: Destination? = null,
    )
}

package co.belvirex.multiplatform.models.pages

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonObject

/**
 * Reads and writes an [ImmutableList] of JSON objects as a JSON array. Not generic, so that the
 * annotation processor's Java view of `@Serializable(with = ...)` type-checks.
 */
class ImmutableListSerializer : KSerializer<ImmutableList<JsonObject>> {
    private val list = ListSerializer(JsonObject.serializer())

    /**
     * Shares the list serializer's descriptor, so the field is described as a plain JSON array of
     * objects.
     */
    override val descriptor = list.descriptor

    /**
     * Decodes into a plain list first, then copies it into an immutable one; an empty array gives
     * an empty list.
     */
    override fun deserialize(decoder: Decoder): ImmutableList<JsonObject> = list.deserialize(decoder).toImmutableList()

    override fun serialize(encoder: Encoder, value: ImmutableList<JsonObject>) = list.serialize(encoder, value)
}

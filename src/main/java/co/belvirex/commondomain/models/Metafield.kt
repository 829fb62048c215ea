package co.belvirex.commondomain.models

import com.google.gson.JsonPrimitive

/**
 * A customer metafield the app asks Shopify for, under [alias] (the field name of the query).
 */
sealed class Metafield {
    /**
     * Only DataOptOutMetafield may have a null alias; CustomBlockMetafield always needs one.
     */
    abstract val alias: String?
    abstract val namespace: String
    abstract val key: String

    /**
     * A metafield handed to custom blocks with the customer.
     */
    data class CustomBlockMetafield(
        override val alias: String,
        override val namespace: String,
        override val key: String
    ) : Metafield()

    /**
     * The metafield that says whether the customer opted out of data sharing: a JSON object whose
     * [jsonFieldConfig] field holds the answer.
     */
    data class DataOptOutMetafield(
        override val alias: String?,
        override val namespace: String,
        override val key: String,
        val jsonFieldConfig: JsonFieldConfig?
    ) : Metafield() {

        /**
         * key names the field inside the metafield's JSON value.
         */
        data class JsonFieldConfig(val key: String) {
            /**
             * True for a JSON true or the text "true"; anything else, or no value, is false.
             */
            fun readValueFromJson(value: JsonPrimitive?): Boolean = when {
                value == null -> false
                // A JSON boolean is read directly; numbers and strings go through asString, so 1
                // reads as false.
                value.isBoolean -> value.asBoolean
                else -> value.asString.equals("true", ignoreCase = true)
            }
        }
    }
}

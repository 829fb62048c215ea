/*
 * One metafield by namespace and key, with its id and a value that may be null.
 */
package co.belvirex.commondomain.commerce

data class BelvirexMetafieldValue(
    val key: String,
    val namespace: String,
    val value: String?,
    val id: String
)

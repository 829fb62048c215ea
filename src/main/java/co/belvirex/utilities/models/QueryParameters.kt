/*
 * Holds query parameters as an ordered, parcelable list of key-to-values pairs, where one key can
 * carry several values. The companion helpers build a new instance or return the input unchanged
 * rather than editing a list. Keys may repeat in the list, because only addIfNotPresent and
 * addOrReplace look at existing keys.
 */
package co.belvirex.utilities.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class QueryParameters(val params: List<Pair<String, List<String>>>): Parcelable {

    companion object {
        fun empty() = QueryParameters(emptyList())
        fun createQueryParameters(vararg keyValues: Pair<String, List<String>>) = QueryParameters(keyValues.toList())
        fun createQueryParam(key: String, vararg values: String) = key to values.toList()
        fun isEmpty(queryParameters: QueryParameters) = queryParameters.params.isEmpty()
        fun orEmpty(queryParameters: QueryParameters?) = queryParameters ?: empty()
        fun contains(queryParameters: QueryParameters, paramKey: String) = queryParameters.params.any { it.first == paramKey }
        /**
         * Only the key is compared, so adding ("a", ["2"]) to [("a", ["1"])] returns the original
         * and the new values are dropped.
         */
        fun addIfNotPresent(queryParameters: QueryParameters, param: Pair<String, List<String>>): QueryParameters {
            if (contains(queryParameters, param.first)) {
                return queryParameters
            }
            return QueryParameters(queryParameters.params + param)
        }
        /**
         * Plain concatenation with no key check, so duplicate keys stay; a null first argument is
         * treated as empty.
         */
        fun add(queryParameters: QueryParameters?, other: QueryParameters) = QueryParameters(orEmpty(queryParameters).params + other.params)
        /**
         * Each key in other removes every entry with that key from the original, and other's
         * entries go to the end: [("a",["1"]),("b",["2"])] with [("a",["3"])] gives
         * [("b",["2"]),("a",["3"])].
         */
        fun addOrReplace(queryParameters: QueryParameters, other: QueryParameters?): QueryParameters {
            // If the other query parameters are empty, no need to add anything
            if (other == null || isEmpty(other)) {
                return queryParameters
            }

            // Remove matching parameters from the original query to avoid duplicates
            val removed = removeAll(queryParameters, other.params.map { it.first })

            // Add the new query parameters to the original query
            return add(removed, other)
        }
        /**
         * Removes every entry with that key, not just the first.
         */
        fun remove(queryParameters: QueryParameters, key: String) = QueryParameters(queryParameters.params.filter { it.first != key })
        private fun removeAll(queryParameters: QueryParameters, keys: List<String>) = QueryParameters(queryParameters.params.filterNot { keys.contains(it.first) })
    }
}

fun QueryParameters?.orEmpty(): QueryParameters = QueryParameters.orEmpty(this)

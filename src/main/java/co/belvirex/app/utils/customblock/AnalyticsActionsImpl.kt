/*
 * Turns named analytics events carrying JSON properties into calls on the injected analytics
 * helper. onAnalyticsTrack picks a handler by event name. Each handler parses the JsonObject with
 * its own Gson into a private field class, enforces the required fields, builds a domain model and
 * forwards it. Every rejection is thrown as an AnalyticsActionsException subclass:
 * InvalidEventName for an unknown name, MissingProperty for an absent or unusable field. No state
 * is shared between calls.
 */
package co.belvirex.app.utils.customblock

import co.belvirex.analyticsmodels.ProductAnalyticsModel
import co.belvirex.app.utils.analytics.AnalyticsInterface
import co.belvirex.commondomain.commerce.BelvirexCollection
import co.belvirex.commondomain.interfaces.AnalyticsActionsInterface
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.belvirex.tracker.events.ProductBadgePosition
import javax.inject.Inject

/**
 * [AnalyticsActionsInterface] implementation:
 *
 * - `collectionViewed` requires collectionId + collectionTitle
 * - `productViewed` requires productId + productTitle + productPrice
 *   * productTagsList, productVendor, productBadgeTitlesList,
 *     productBadgeIdsList and productBadgePositioningList are optional
 *     but forwarded to [AnalyticsInterface.logProductViewed]
 *   * productBadgePositioningList is [List<String>] on the wire and resolved
 *     to [List<ProductBadgePosition>] here.
 */
class AnalyticsActionsImpl @Inject constructor(private val analyticHelper: AnalyticsInterface) : AnalyticsActionsInterface {

    companion object {
        private const val COLLECTION_ID_FIELD = "collectionId"
        private const val COLLECTION_TITLE_FIELD = "collectionTitle"
        private const val COLLECTION_VIEW_EVENT = "collectionViewed"
        private const val MULTI_CURRENCY_CODE_FIELD = "multiCurrencyCode"
        private const val PRODUCT_BADGE_IDS_LIST_FIELD = "productBadgeIdsList"
        private const val PRODUCT_BADGE_POSITIONING_LIST_FIELD = "productBadgePositioningList"
        private const val PRODUCT_BADGE_TITLES_LIST_FIELD = "productBadgeTitlesList"
        private const val PRODUCT_ID_FIELD = "productId"
        private const val PRODUCT_PRICE_FIELD = "productPrice"
        private const val PRODUCT_TAGS_LIST_FIELD = "productTagsList"
        private const val PRODUCT_TITLE_FIELD = "productTitle"
        private const val PRODUCT_TYPE_FIELD = "productType"
        private const val PRODUCT_VENDOR = "productVendor"
        private const val PRODUCT_VIEW_EVENT = "productViewed"
    }

    /**
     * The match is an exact, case-sensitive string comparison, so "ProductViewed" is rejected with
     * InvalidEventName.
     */
    override suspend fun onAnalyticsTrack(eventName: String, properties: JsonObject) {
        when (eventName) {
            COLLECTION_VIEW_EVENT -> logCollectionViewed(properties)
            PRODUCT_VIEW_EVENT -> logProductViewed(properties)
            else -> throw AnalyticsActionsInterface.AnalyticsActionsException.InvalidEventName(eventName)
        }
    }

    private fun logCollectionViewed(event: JsonObject) {
        val gson = Gson()
        // A parse failure, such as collectionId sent as a JSON object, becomes null and is then
        // reported as a missing collectionId rather than as the parse error.
        val collectionFields: CollectionFields? = try {
            gson.fromJson(event, CollectionFields::class.java)
        } catch (e: Exception) {
            null
        }
        // The id is checked before the title, so when both are absent the caller sees only the
        // collectionId error.
        collectionFields?.collectionId?.let { collectionId ->
            val collection = BelvirexCollection(
                collectionId,
                "",
                "",
                collectionFields.collectionTitle
                    ?: throw AnalyticsActionsInterface.AnalyticsActionsException.MissingProperty(COLLECTION_TITLE_FIELD)
            )
            // The call runs only after both required fields have passed their checks.
            analyticHelper.logCollectionViewed(collection, null)
        } ?: throw AnalyticsActionsInterface.AnalyticsActionsException.MissingProperty(COLLECTION_ID_FIELD)
    }

    /**
     * The required fields are checked in the order id, title, price, and the first failure is the
     * only one thrown.
     */
    private fun logProductViewed(event: JsonObject) {
        val gson = Gson()
        // As on the collection path, malformed product JSON and an absent id are indistinguishable
        // to the caller.
        val productFields: ProductFields? = try {
            gson.fromJson(event, ProductFields::class.java)
        } catch (exception: Exception) {
            null
        }
        // Absent keys still produce a ProductFields with null members, so this elvis fires only
        // when parsing threw.
        productFields?.let { fields ->
            val productAnalyticsModel = ProductAnalyticsModel(
                fields.productId
                    ?: throw AnalyticsActionsInterface.AnalyticsActionsException.MissingProperty(PRODUCT_ID_FIELD),
                fields.productTitle
                    ?: throw AnalyticsActionsInterface.AnalyticsActionsException.MissingProperty(PRODUCT_TITLE_FIELD),
                fields.productType,
                fields.productPrice?.toBigDecimalOrNull()
                    ?: throw AnalyticsActionsInterface.AnalyticsActionsException.MissingProperty(PRODUCT_PRICE_FIELD),
                null,
                null,
                fields.productTagsList ?: emptyList(),
                null,
                "",
                fields.productVendor,
            )
            // Collection id and title are optional on this path and go through as null when
            // absent. Each badge position must exactly match a ProductBadgePosition constant name.
            // If even one entry fails, the whole list becomes null, while an empty list maps to an
            // empty list.
            analyticHelper.logProductViewed(
                productAnalyticsModel,
                null,
                fields.collectionId,
                fields.collectionTitle,
                null,
                fields.productBadgeTitlesList,
                fields.productBadgeIdsList,
                // A position that is no ProductBadgePosition leaves the positions out, not the event.
                fields.productBadgePositioningList?.let { positions ->
                    runCatching { positions.map { position -> ProductBadgePosition.valueOf(position) } }.getOrNull()
                },
                fields.multiCurrencyCode
            )
        } ?: throw AnalyticsActionsInterface.AnalyticsActionsException.MissingProperty(PRODUCT_ID_FIELD)
    }

    /**
     * Every member is nullable with a default, so absent keys yield null instead of failing the
     * parse. Whether a field is required is decided only in logCollectionViewed.
     */
    private data class CollectionFields(
        @SerializedName(COLLECTION_ID_FIELD) val collectionId: String? = null,
        @SerializedName(COLLECTION_TITLE_FIELD) val collectionTitle: String? = null
    )

    /**
     * The price is read as a String and converted later. Gson's string adapter also accepts a JSON
     * number, so 12.5 and "12.5" both become the text "12.5" and then BigDecimal 12.5. Text such
     * as "free" is present but fails toBigDecimalOrNull and is reported as a missing productPrice.
     */
    private data class ProductFields(
        @SerializedName(COLLECTION_ID_FIELD) val collectionId: String? = null,
        @SerializedName(PRODUCT_ID_FIELD) val productId: String? = null,
        @SerializedName(PRODUCT_TITLE_FIELD) val productTitle: String? = null,
        @SerializedName(PRODUCT_TYPE_FIELD) val productType: String? = null,
        @SerializedName(PRODUCT_PRICE_FIELD) val productPrice: String? = null,
        @SerializedName(COLLECTION_TITLE_FIELD) val collectionTitle: String? = null,
        @SerializedName(MULTI_CURRENCY_CODE_FIELD) val multiCurrencyCode: String? = null,
        @SerializedName(PRODUCT_TAGS_LIST_FIELD) val productTagsList: List<String>? = null,
        @SerializedName(PRODUCT_BADGE_TITLES_LIST_FIELD) val productBadgeTitlesList: List<String>? = null,
        @SerializedName(PRODUCT_BADGE_IDS_LIST_FIELD) val productBadgeIdsList: List<String>? = null,
        @SerializedName(PRODUCT_BADGE_POSITIONING_LIST_FIELD) val productBadgePositioningList: List<String>? = null,
        @SerializedName(PRODUCT_VENDOR) val productVendor: String? = null
    )
}

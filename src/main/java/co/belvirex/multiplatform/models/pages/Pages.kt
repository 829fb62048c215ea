/*
 * Holds the data classes for each page type's "data" object. PageDataType maps each type name to
 * one of their serializers, and PageResponse decodes with that serializer. Every field defaults to
 * null, so a key the server leaves out decodes as null instead of failing. PageData is sealed, so
 * a when over its types can be exhaustive.
 */
package co.belvirex.multiplatform.models.pages

import co.belvirex.multiplatform.models.appconfig.NavItem
import co.belvirex.multiplatform.models.pages.cart.CartCustomFooterSettings
import co.belvirex.multiplatform.models.pages.cart.CartCustomHeaderSettings
import co.belvirex.multiplatform.models.pages.cart.CartCustomProductsListSettings
import kotlinx.collections.immutable.ImmutableList
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * The data of each page type, as the pages server sends it in a page's "data".
 */
object Pages {

    /**
     * Every page type's data class implements this interface. The interface is the declared type
     * of PageResponse.data.
     */
    sealed interface PageData

    object HybridPage {
        @Serializable
        data class HybridPageData(
            val contentUrl: String? = null,
            val isCustomerAuthRequired: Boolean? = null,
            val titleBar: TitleBar? = null,
        ) : PageData
    }

    /**
     * Has the same fields as HybridPageData, but it is a separate type so that PageDataType can
     * give each page type its own serializer.
     */
    object PhoenixPage {
        @Serializable
        data class PhoenixPageData(
            val contentUrl: String? = null,
            val isCustomerAuthRequired: Boolean? = null,
            val titleBar: TitleBar? = null,
        ) : PageData
    }

    /**
     * The tabs nest as tabs.items[].destination.contentUrl. For example,
     * {"tabs":{"items":[{"title":"A","destination":{"contentUrl":"u"}}]}} gives one tab titled A
     * with URL u.
     */
    object PhoenixMultiPage {
        @Serializable
        data class PhoenixMultiPageData(val tabs: Tabs? = null) : PageData

        @Serializable
        data class Tabs(val items: List<Tab>? = null)

        @Serializable
        data class Tab(val title: String? = null, val destination: TabDestination? = null)

        @Serializable
        data class TabDestination(val contentUrl: String? = null)
    }

    object AccountPage {
        /**
         * Each menu entry is decoded with NavItem's serializer, so it uses NavItem's keys and type
         * names.
         */
        @Serializable
        data class AccountPageData(val menu: List<NavItem>? = null) : PageData
    }

    object CartPage {
        /**
         * Each section wraps a list of raw JSON blocks. A missing section is null; a section that
         * is present but has no customBlocks has an empty list.
         */
        @Serializable
        data class CartPageData(
            val headerCartCustomBlocks: CartCustomHeaderSettings? = null,
            val productsListCartCustomBlocks: CartCustomProductsListSettings? = null,
            val footerCartCustomBlocks: CartCustomFooterSettings? = null,
        ) : PageData
    }

    /**
     * The block lists use ImmutableListSerializer, which reads a JSON array of objects. An element
     * that is not an object fails decoding.
     */
    object BlocksPage {
        /**
         * Each block is kept as the JSON object the server sent.
         */
        @Serializable
        data class BlocksPageData(
            val displayTitle: Boolean? = null,
            val isCustomerAuthRequired: Boolean? = null,
            @Serializable(with = ImmutableListSerializer::class)
            val stickyHeader: ImmutableList<JsonObject>? = null,
            @Serializable(with = ImmutableListSerializer::class)
            val scrollableContent: ImmutableList<JsonObject>? = null,
            @Serializable(with = ImmutableListSerializer::class)
            val stickyFooter: ImmutableList<JsonObject>? = null,
        ) : PageData
    }
}

/**
 * A page's title bar; its center item holds the title.
 */
@Serializable
data class TitleBar(val data: Data? = null) {
    /**
     * The title is found at titleBar.data.center.title; if any level is missing, there is no
     * title.
     */
    @Serializable
    data class Data(val center: Item? = null)

    @Serializable
    data class Item(val title: String? = null)
}

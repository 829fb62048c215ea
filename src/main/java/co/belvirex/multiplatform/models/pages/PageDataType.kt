/*
 * Ties each page type name to the serializer for its "data" object. PageResponse.Serializer reads
 * pageType first and then uses this serializer to decode or encode the data that goes with it.
 */
package co.belvirex.multiplatform.models.pages

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/**
 * A page's type; it also says which [Pages.PageData] its "data" holds.
 */
@Serializable
enum class PageDataType(internal val dataSerializer: KSerializer<out Pages.PageData>) {
    /**
     * The constant names are also the JSON pageType strings, so renaming one changes which server
     * value it matches.
     */
    HybridPage(Pages.HybridPage.HybridPageData.serializer()),
    PhoenixPage(Pages.PhoenixPage.PhoenixPageData.serializer()),
    PhoenixMultiPage(Pages.PhoenixMultiPage.PhoenixMultiPageData.serializer()),
    AccountPage(Pages.AccountPage.AccountPageData.serializer()),
    CartPage(Pages.CartPage.CartPageData.serializer()),
    BlocksPage(Pages.BlocksPage.BlocksPageData.serializer())
}

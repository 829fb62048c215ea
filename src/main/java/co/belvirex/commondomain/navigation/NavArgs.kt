package co.belvirex.commondomain.navigation

/**
 * Class for all navigation arguments
 */
object NavArgs {

    // Account Linking Arguments
    const val source = "source"

    // Authentication Arguments
    const val paymentType = "paymentType"

    // Page Renderer Arguments
    const val url = "url"
    /**
     * These names are keys for route arguments, so renaming a value breaks any route string
     * already built with the old key.
     */
    const val hideToolbar = "hideToolbar"
    const val showBackButton = "showBackButton" // control back button

    // Hybrid and Phoenix Pages Arguments
    const val handle = "handle"
    const val id = "id"

    // Search Arguments
    const val searchQuery = "searchQuery"

    // Redirects and RegEx
    const val REDIRECT_OVERRIDE_QUERY_PARAMS_JSON = "redirectOverrideQueryParamsJson"
    const val REDIRECT_URL_QUERY_PARAMS_JSON = "redirectUrlQueryParamsJson"
    /**
     * Query parameters whose names carry this prefix belong to the web view; the three constants
     * below are this prefix followed by the plain argument name.
     */
    const val WEBVIEW_PARAM_PREFIX = "WEBVIEW_"
    const val WEBVIEW_QUERY_PARAM_SEARCH_QUERY = "WEBVIEW_searchQuery"
    const val WEBVIEW_QUERY_PARAM_COLLECTION_HANDLE = "WEBVIEW_collectionHandle"
    const val WEBVIEW_QUERY_PARAM_COLLECTION_ID = "WEBVIEW_collectionId"

    // PLP Arguments
    const val wishlistId = "wishlistId"
    const val multiBlockName = "multiBlockName"
    const val pageIndex = "pageIndex"

    // Product Arguments
    const val productId = "productId"

    // Wishlists and wishlist Arguments
    const val wishlistViewSource = "wishlistViewSource"
    const val wishlistUpdateSource = "wishlistUpdateSource"
    const val deletable = "deletable"

    // Orders Arguments
    const val tabIndex = "tabIndex"
}

package com.belvirex.tracker.events

/**
 * Where the cart was opened from; its name is the value sent in events.
 */
enum class CartViewSource {
    /**
     * Underscores are part of the sent value, e.g. product_details.
     */
    navigation,
    product_details,
    webview,
    push_notification
}

package com.belvirex.tracker.events

/**
 * Where a checkout was started; its name is the value sent in events.
 */
enum class CheckoutSourceType {
    /**
     * Each name is sent verbatim, so renaming one changes tracked data.
     */
    cart,
    product_details,
    webview
}

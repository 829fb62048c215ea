package com.belvirex.tracker.events

/**
 * The screen a product badge was shown on; its name is the value sent in events.
 */
enum class ProductBadgeSource {
    /**
     * Each name is sent verbatim, so keep these lowercase.
     */
    pdp,
    plp
}

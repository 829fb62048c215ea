package com.belvirex.tracker.events

/**
 * The screen a custom block was on; its name is the value sent in events.
 */
enum class CustomBlockLocation {
    /**
     * pdp and page are sent exactly as written here.
     */
    home,
    pdp,
    cart,
    page
}

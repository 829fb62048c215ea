package com.belvirex.tracker.events

/**
 * How a search was made; its name is the value sent in events.
 */
enum class SearchType {
    /**
     * Renaming a constant changes the value sent in events.
     */
    text,
    photo,
    barcode
}

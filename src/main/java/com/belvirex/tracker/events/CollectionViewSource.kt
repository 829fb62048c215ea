package com.belvirex.tracker.events

/**
 * Where a collection was opened from; its name is the value sent in events.
 */
enum class CollectionViewSource {
    /**
     * Renaming a constant changes the value sent in events.
     */
    navigation,
    home,
    search,
    webview
}

package com.belvirex.tracker.events

/**
 * The kind of navigation element used; its name is the value sent in events.
 */
enum class NavTypeSource {
    /**
     * Underscores are part of the sent value, e.g. tab_bar.
     */
    tab_bar,
    side_menu,
    title_bar
}

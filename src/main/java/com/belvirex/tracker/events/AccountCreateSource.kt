package com.belvirex.tracker.events

/**
 * Where an account creation started; its name is the value sent in routes and events.
 */
enum class AccountCreateSource {
    /**
     * Renaming a constant changes the value sent in routes and events.
     */
    navigation,
    checkout,
    wishlist
}

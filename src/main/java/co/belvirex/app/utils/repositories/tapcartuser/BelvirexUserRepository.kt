/*
 * Passes every read and write of the auth token straight through to preferences and keeps no copy
 * of its own; clear stores null.
 */
package co.belvirex.app.utils.repositories.tapcartuser

import co.belvirex.app.utils.helpers.PreferencesHelper

/**
 * Keeps the app backend's auth token in preferences.
 */
object BelvirexUserRepository : BelvirexUserRepositoryInterface {
    override var authToken: String?
        get() = PreferencesHelper.instance.belvirexAuthToken
        set(value) {
            PreferencesHelper.instance.belvirexAuthToken = value
        }

    override fun clear() {
        authToken = null
    }
}

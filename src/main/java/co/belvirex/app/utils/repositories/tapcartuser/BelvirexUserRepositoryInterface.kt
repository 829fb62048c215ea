package co.belvirex.app.utils.repositories.tapcartuser

/**
 * The user's session with the app's own backend.
 */
interface BelvirexUserRepositoryInterface {
    /**
     * Null when there is no session. clear sets it to null.
     */
    var authToken: String?
    fun clear()
}

package co.belvirex.commondomain.repositories

/**
 * Every pages request is scoped by this id.
 */
interface AppSwitchRepositoryInterface {
    /**
     * The id of the app (store) whose content is shown.
     */
    fun getCurrentAppId(): String
}

package co.belvirex.app.utils.repositories.resourcerepository

import co.belvirex.app.BelvirexBaseApplication

/**
 * The app's strings, for code that has no Context.
 */
object ResourceRepository : ResourceRepositoryInterface {
    /**
     * Uses the application's resources, not an activity's, and needs the application to be created
     * first.
     */
    override fun getString(resId: Int, vararg formatArgs: Any): String =
        BelvirexBaseApplication.instance.getString(resId, *formatArgs)
}

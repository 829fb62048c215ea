/*
 * Looks up a string resource by id and formats it with the given arguments.
 */
package co.belvirex.app.utils.repositories.resourcerepository

import androidx.annotation.StringRes

interface ResourceRepositoryInterface {
    fun getString(@StringRes resId: Int, vararg formatArgs: Any): String
}

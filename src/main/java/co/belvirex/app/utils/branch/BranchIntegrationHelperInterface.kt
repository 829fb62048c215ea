package co.belvirex.app.utils.branch

import android.app.Activity
import android.content.Context
import android.content.Intent
import io.branch.referral.Branch

/**
 * Setup runs in order: setupApplicationInstance, then setupBranch with the activity, then onCreate
 * for the deep link's intent.
 */
interface BranchIntegrationHelperInterface {
    /**
     * Null until setupApplicationInstance has started Branch.
     */
    fun getInstance(): Branch?
    fun persistIntegrationEnabled()
    /**
     * The intent of the session's deep link, once the session started by setupBranch is open.
     */
    suspend fun onCreate(): Intent?
    suspend fun setupBranch(activity: Activity, intent: Intent)
    suspend fun branchReInit(activity: Activity, intent: Intent): Intent?
    fun setupApplicationInstance(context: Context)
    fun disableTracking(isDisabled: Boolean)
}

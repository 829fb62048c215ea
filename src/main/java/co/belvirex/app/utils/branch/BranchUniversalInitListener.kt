/*
 * Bridges the SDK's universal init callback to the coroutine suspended in setupBranch, resuming it
 * with Unit on every callback, error or not, then passing the result to the helper for logging.
 */
package co.belvirex.app.utils.branch

import co.belvirex.commondomain.utils.LogHelper.TAG

import io.branch.indexing.BranchUniversalObject
import io.branch.referral.Branch
import io.branch.referral.BranchError
import io.branch.referral.util.LinkProperties

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class BranchUniversalInitListener(
    private val helper: BranchIntegrationHelper,
    private val continuation: Continuation<Unit>
) : Branch.BranchUniversalReferralInitListener {
    override fun onInitFinished(
        branchUniversalObject: BranchUniversalObject?,
        linkProperties: LinkProperties?,
        error: BranchError?
    ) {
        helper.logHelper.logInfo(
            helper.TAG,
            "branch init complete!"
        )
        // Errors never reach the coroutine; they are only logged.
        continuation.resume(Unit)
        helper.logBranchSetupInfo(branchUniversalObject, error, linkProperties)
    }
}

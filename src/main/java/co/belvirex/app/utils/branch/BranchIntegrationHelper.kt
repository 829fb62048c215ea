/*
 * Wraps the Branch SDK so the app can start a Branch session, read deep links from its referring
 * params and push session metadata. setupApplicationInstance must run first: it sets initialized
 * only when both the build and the stored preference enable Branch and the SDK instance is
 * created, and until then every other entry point returns null or does nothing. setupBranch starts
 * the session in a job kept in initJob, which onCreate joins before reading the latest referring
 * params, while branchReInit forces a new session and turns its params straight into an Intent.
 */
package co.belvirex.app.utils.branch

import co.belvirex.app.di.app.IntegrationScope
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

import co.belvirex.app.analytics.managers.BranchAnalyticsManager
import co.belvirex.app.models.settings.integrations.IntegrationHelper
import co.belvirex.app.utils.analytics.AnalyticsInterface
import co.belvirex.app.utils.helpers.BuildConfigUtil
import co.belvirex.app.utils.helpers.PreferencesHelperInterface
import co.belvirex.commondomain.integrations.IntegrationValues
import co.belvirex.commondomain.interfaces.UserRepositoryInterface
import co.belvirex.commondomain.utils.LogHelper.TAG
import co.belvirex.utilities.LogHelperInterface
import co.belvirex.utilities.extensions.kotlin.orFalse

import io.branch.indexing.BranchUniversalObject
import io.branch.referral.Branch
import io.branch.referral.BranchError
import io.branch.referral.util.LinkProperties

import javax.inject.Inject

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

import org.json.JSONObject

@IntegrationScope
class BranchIntegrationHelper @Inject constructor(
    val context: Context,
    val buildConfigUtil: BuildConfigUtil,
    val analyticsHelper: AnalyticsInterface,
    private val branchAnalyticsManager: BranchAnalyticsManager,
    private val preferencesHelper: PreferencesHelperInterface,
    private val integrationHelper: IntegrationHelper,
    internal val logHelper: LogHelperInterface,
    private val userRepository: UserRepositoryInterface,
) : BranchIntegrationHelperInterface {

    companion object {
        private const val DEEPLINK_PATH = "\$deeplink_path"
        private const val ANDROID_DEEPLINK_PATH = "\$android_deeplink_path"
        private const val CANONICAL_URL_PATH = "\$canonical_url"
    }

    private var initialized = false
    private var initJob: Job? = null
    /**
     * Computed once at construction, so a value written later by persistIntegrationEnabled only
     * counts for a helper created afterwards.
     */
    private val enabled = buildConfigUtil.getBranchEnabled() && preferencesHelper.isBranchEnabled

    override fun getInstance(): Branch? {
        // Gives null until setupApplicationInstance has succeeded, so callers never reach the SDK
        // singleton when Branch is off or failed to start.
        return if (initialized) {
            Branch.getInstance()
        } else null
    }

    override fun persistIntegrationEnabled() {
        // A missing Branch integration entry or a null enabled flag is stored as false.
        preferencesHelper.isBranchEnabled =
            integrationHelper.getIntegration(IntegrationValues.BRANCH_IO)?.enabled.orFalse()
    }

    override suspend fun onCreate(): Intent? {

        if (!initialized) {
            return null
        }

        try {
            // Waits for the session started by setupBranch so the referring params read below
            // belong to it; if setupBranch never ran, initJob is null and nothing is awaited.
            initJob?.join()
        } catch (e: Exception) {
            logHelper.logError(TAG, e.message)
            return null
        }

        return try {
            logHelper.logInfo(TAG, "branch on create!")
            // Reapplies the user's third-party tracking opt-out on every create.
            disableTracking(preferencesHelper.isOptedOutOfThirdPartyTracking)
            Branch.getInstance().latestReferringParams.toDeepLinkIntent()
        } catch (e: Exception) {
            logHelper.logError(TAG, e.message)
            null
        }
    }

    override suspend fun setupBranch(activity: Activity, intent: Intent) {

        if (!initialized) {
            return
        }

        // coroutineScope returns only after the launched job finishes, so setupBranch itself
        // suspends until the SDK callback arrives and the metadata is set.
        coroutineScope {
            initJob = launch {
                // Resumed by BranchUniversalInitListener from the SDK's init callback; that
                // listener resumes even on an init error, so metadata is set either way.
                suspendCoroutine<Unit> { cont ->
                    val listener = BranchUniversalInitListener(this@BranchIntegrationHelper, cont)
                    Branch.sessionBuilder(activity).withCallback(listener).withData(intent.data).init()
                }
                setBranchMetadata()
            }
        }
    }

    override suspend fun branchReInit(activity: Activity, intent: Intent): Intent? {

        if (!initialized) {
            return null
        }

        return suspendCoroutine { cont ->
            intent.putExtra("branch_force_new_session", true)
            Branch.sessionBuilder(activity).withCallback(object : Branch.BranchReferralInitListener {
                override fun onInitFinished(referringParams: JSONObject?, error: BranchError?) {
                    logHelper.logInfo(this@BranchIntegrationHelper.TAG, "branch init complete!")
                    // An SDK error becomes a null result rather than an exception; params without
                    // any deep link key also end as null.
                    if (error != null) {
                        logHelper.logError(this@BranchIntegrationHelper.TAG, error.message)
                        cont.resume(null)
                    } else cont.resume(referringParams?.toDeepLinkIntent())
                }
            }).withData(intent.data).reInit()
        }
    }

    override fun setupApplicationInstance(context: Context) {

        if (!enabled) {
            return
        }

        try {
            // Defers the SDK's own session start so that setupBranch can open it later from an
            // activity.
            Branch.expectDelayedSessionInitialization(true)
            Branch.getAutoInstance(context)
            // Set only after both SDK calls succeed; on an exception it stays false and the helper
            // stays inert.
            initialized = true
        } catch (e: Exception) {
            logHelper.logError(TAG, "failed to initialize branch, most likely the configuration is missing or invalid", e)
        }
    }

    override fun disableTracking(isDisabled: Boolean) {

        if (!initialized) {
            return
        }

        Branch.getInstance().disableTracking(isDisabled)
    }

    /**
     * getString throws when a key is absent, so each miss falls through to the next key in order:
     * android path, general path, canonical URL. With params holding only the canonical URL key,
     * the first two lookups fail and that URL becomes the Intent data.
     */
    private fun JSONObject.toDeepLinkIntent(): Intent? {
        logHelper.logInfo(this@BranchIntegrationHelper.TAG, "referring params: $this")

        // try to parse deep linking data - keys:
        // android deep linking path, general deep linking path, canonical url
        var deepLink = try {
            getString(ANDROID_DEEPLINK_PATH)
        } catch (e: Exception) {
            logHelper.logInfo(this@BranchIntegrationHelper.TAG, "no android deep link, falling back to general deeplink_path")
            null
        }
        if (deepLink == null) {
            deepLink = try {
                getString(DEEPLINK_PATH)
            } catch (e: Exception) {
                logHelper.logInfo(this@BranchIntegrationHelper.TAG, "no deep link, falling back to canonical url")
                null
            }
        }
        if (deepLink == null) {
            deepLink = try {
                getString(CANONICAL_URL_PATH)
            } catch (e: Exception) {
                logHelper.logInfo(this@BranchIntegrationHelper.TAG, "no canonical url, returning null")
                null
            }
        }

        // With no key found the result is null; otherwise a bare Intent carrying just the parsed
        // Uri.
        return deepLink?.let { link -> Intent().apply { data = Uri.parse(link) } }
    }

    /**
     * Set current session id and firebase instance id to Branch metadata
     */
    internal suspend fun setBranchMetadata() {
        // A missing tracker session id is sent as an empty string, and a missing customer or id as
        // an empty customer id.
        val currentSessionId = analyticsHelper.getSessionIdFromBelvirexTracker() ?: ""
        val customerId = userRepository.getBelvirexCustomer()?.id.orEmpty()
        branchAnalyticsManager.apply {
            setBelvirexSessionIdOnBranchMetadata(currentSessionId)
            setOpenEventOnBranchMetadata(buildConfigUtil.getExternalVersionName(), customerId)
            setFirebaseAppInstanceIdOnBranchMetadata()
        }
    }

    /**
     * Only logs; when an error is present the object and link details are skipped.
     */
    internal fun logBranchSetupInfo(branchUniversalObject: BranchUniversalObject?, error: BranchError?, linkProperties: LinkProperties?) {
        if (error != null) {
            logHelper.logError(TAG, "branch init failed. Caused by -" + error.message)
        } else {
            logHelper.logInfo(TAG, "branch init successful")
            branchUniversalObject?.apply {
                logHelper.logInfo(this@BranchIntegrationHelper.TAG, "title $title")
                logHelper.logInfo(this@BranchIntegrationHelper.TAG, "CanonicalIdentifier $canonicalIdentifier")
                logHelper.logInfo(this@BranchIntegrationHelper.TAG, "metadata ${contentMetadata.convertToJson()}")
            }

            linkProperties?.apply {
                logHelper.logInfo(this@BranchIntegrationHelper.TAG, "Channel $channel")
                logHelper.logInfo(this@BranchIntegrationHelper.TAG, "control params $controlParams")
            }
        }
    }
}

package co.belvirex.app.utils.helpers

import android.content.Context
import co.belvirex.app.BelvirexBaseApplication
import co.belvirex.app.R
import javax.inject.Inject

/**
 * The build's values and the app's settings, read from the app's resources (settings_data.xml).
 */
class BuildConfigUtil(private val context: Context) {

    /**
     * Injection uses the application instance, so it must exist before this class is injected.
     * Every value below is read from resources on each access; nothing is cached.
     */
    @Inject
    constructor() : this(BelvirexBaseApplication.instance)

    /**
     * The root URL of the Parse server the app's pages and themes come from.
     */
    val rootParseServer: String
        get() = context.getString(R.string.settings_root_parse_server)

    /**
     * The root URL of the update server that tells the app's minimum versions.
     */
    val mobileUpdateServer: String
        get() = context.getString(R.string.settings_mobile_update_server)

    /**
     * The storefront URL and access token are fixed per build. Changing them means changing the
     * resource, not preferences.
     */
    val storefrontUrl: String
        get() = context.getString(R.string.settings_storefront_url)

    val storefrontAccessToken: String
        get() = context.getString(R.string.settings_storefront_access_token)

    fun getInternalVersionName(): String = context.getString(R.string.build_internal_version_name)

    fun getExternalVersionName(): String = context.getString(R.string.build_external_version_name)

    fun getGitCommitHash(): String = context.getString(R.string.build_git_commit_hash)

    fun getFacebookAppId(): String = context.getString(R.string.settings_facebook_app_id)

    fun getGoogleEcommerceId(): String = context.getString(R.string.settings_google_ecommerce_id)

    /**
     * These switches are fixed in resources. Some integrations also keep a separate runtime flag
     * in preferences.
     */
    fun getBranchEnabled(): Boolean = context.resources.getBoolean(R.bool.settings_branch_enabled)

    fun isAppsFlyerEnabled(): Boolean = context.resources.getBoolean(R.bool.settings_appsflyer_enabled)

    fun isIterableEnabled(): Boolean = context.resources.getBoolean(R.bool.settings_iterable_enabled)

    fun isDebugBuild(): Boolean = context.resources.getBoolean(R.bool.build_debug)

    fun getAppId(): String = context.getString(R.string.settings_app_id)

    /**
     * The feature flags of the settings ("key=value" entries), for FeatureFlagRepository.
     */
    fun getFeatureFlags(): Map<String, String> =
        context.resources.getStringArray(R.array.settings_feature_flags).associate { entry ->
            entry.substringBefore('=').trim() to entry.substringAfter('=').trim()
        }
}

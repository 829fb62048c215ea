package co.belvirex.app.utils.helpers

import android.content.Context
import co.belvirex.app.R

/**
 * The feature-flag user groups a tester can switch between in the debug dialog. The chosen group
 * is kept in preferences, so it stays across launches; until one is chosen it is the first group.
 */
class FeatureFlagUserGroupHelper(
    context: Context,
    private val preferencesHelper: PreferencesHelperInterface
) {
    /**
     * Must hold at least one group, since currentUserGroup falls back to first(), which throws on
     * an empty list.
     */
    val allUserGroups: List<String> = context.resources.getStringArray(R.array.feature_flag_user_groups).toList()

    var currentUserGroup: String
        get() = preferencesHelper.featureFlagUserGroup ?: allUserGroups.first()
        set(value) {
            // Any string is stored; it is not checked against allUserGroups.
            preferencesHelper.featureFlagUserGroup = value
        }
}

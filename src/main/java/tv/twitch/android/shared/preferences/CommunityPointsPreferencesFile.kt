/*
 * Keeps community points settings in the CommunityPointsSettings file: two boolean flags built
 * with false and one string of enabled rewards, each through a delegate bound to a constant key.
 */
package tv.twitch.android.shared.preferences

import android.content.Context
import javax.inject.Inject
import tv.twitch.android.preferences.BooleanDelegate
import tv.twitch.android.preferences.SharedPreferencesFile
import tv.twitch.android.preferences.StringDelegate

class CommunityPointsPreferencesFile @Inject constructor(context: Context) :
    SharedPreferencesFile(context, PREFERENCES_FILE_NAME) {

    var isCommunityPointsOnboardingCompleted by BooleanDelegate(KEY_ONBOARDING_COMPLETED, false)
    /**
     * The rewards are held as one string, so any list of rewards has to be encoded into it and
     * parsed out of it by callers.
     */
    var enabledRewards by StringDelegate(KEY_ENABLED_REWARDS)
    var isAprilFoolsEnabled by BooleanDelegate(KEY_APRIL_FOOLS_ENABLED, false)

    companion object {
        const val PREFERENCES_FILE_NAME = "CommunityPointsSettings"
        const val KEY_ONBOARDING_COMPLETED = "community_points_onboarding"
        const val KEY_ENABLED_REWARDS = "community_points_enabled_rewards"
        const val KEY_APRIL_FOOLS_ENABLED = "community_points_april_fools_enabled"
    }
}

/*
 * Stores the community debug menu's switches in their own preferences file, named by
 * PREFERENCES_FILE_NAME and passed to the superclass. Each getter reads its key with false as the
 * default, so a switch that was never set reads as off. Each setter writes the same key its getter
 * reads. The one reset method writes to the channel points preferences file, not to this one.
 */
package tv.twitch.android.shared.community.debug

import android.content.Context
import javax.inject.Inject
import tv.twitch.android.preferences.SharedPreferencesFile
import tv.twitch.android.shared.preferences.CommunityPointsPreferencesFile

/**
 * The community debug menu's switches. Each is off until the menu turns it on.
 */
class CommunityDebugSharedPreferences @Inject constructor(
    context: Context,
    private val communityPointsPreferencesFile: CommunityPointsPreferencesFile
) : SharedPreferencesFile(context, PREFERENCES_FILE_NAME) {

    /**
     * Each getter and setter pair must use the same key constant; a getter pointed at a different
     * key would read false no matter what its setter stored.
     */
    fun isPredictionsDebugEnabled() = getBoolean(KEY_PREDICTIONS_DEBUG, false)

    fun setPredictionsDebugEnabled(enabled: Boolean) = updateBoolean(KEY_PREDICTIONS_DEBUG, enabled)

    fun isMultiOptionPredictionsDebugEnabled() = getBoolean(KEY_MULTI_OPTION_PREDICTIONS_DEBUG, false)

    fun setMultiOptionPredictionsDebugEnabled(enabled: Boolean) = updateBoolean(KEY_MULTI_OPTION_PREDICTIONS_DEBUG, enabled)

    fun isHighlightDebugEnabled() = getBoolean(KEY_HIGHLIGHT_DEBUG, false)

    fun setHighlightDebugEnabled(enabled: Boolean) = updateBoolean(KEY_HIGHLIGHT_DEBUG, enabled)

    /**
     * Unlike the other switches, this one controls whether an entry is visible rather than whether
     * a debug mode is enabled, but it is stored and defaulted the same way.
     */
    fun isChatSettingsEntryVisible() = getBoolean(KEY_CHAT_SETTINGS_ENTRY, false)

    fun setChatSettingsEntryVisible(visible: Boolean) = updateBoolean(KEY_CHAT_SETTINGS_ENTRY, visible)

    fun isPrivateCalloutsDebugEnabled() = getBoolean(KEY_PRIVATE_CALLOUTS_DEBUG, false)

    fun setPrivateCalloutsDebugEnabled(enabled: Boolean) = updateBoolean(KEY_PRIVATE_CALLOUTS_DEBUG, enabled)

    fun isChatSpammerDebugEnabled() = getBoolean(KEY_CHAT_SPAMMER_DEBUG, false)

    fun setChatSpammerDebugEnabled(enabled: Boolean) = updateBoolean(KEY_CHAT_SPAMMER_DEBUG, enabled)

    fun isFakeFreeformTagsEnabled() = getBoolean(KEY_FAKE_FREEFORM_TAGS, false)

    fun setFakeFreeformTagsEnabled(enabled: Boolean) = updateBoolean(KEY_FAKE_FREEFORM_TAGS, enabled)

    fun isGuestStarDebugEnabled() = getBoolean(KEY_GUEST_STAR_DEBUG, false)

    fun setGuestStarDebugEnabled(enabled: Boolean) = updateBoolean(KEY_GUEST_STAR_DEBUG, enabled)

    fun isUserNoticeDebugEnabled() = getBoolean(KEY_USER_NOTICE_DEBUG, false)

    fun setUserNoticeDebugEnabled(enabled: Boolean) = updateBoolean(KEY_USER_NOTICE_DEBUG, enabled)

    fun isSprigDevelopmentEnabled() = getBoolean(KEY_SPRIG_DEVELOPMENT, false)

    fun setSprigDevelopmentEnabled(enabled: Boolean) = updateBoolean(KEY_SPRIG_DEVELOPMENT, enabled)

    /**
     * The channel points onboarding shows again.
     */
    fun resetCommunityPointsOnboardingState() {
        // Clears only the onboarding-completed flag in the points file and touches none of the
        // debug keys here, so the menu's switches keep their values.
        communityPointsPreferencesFile.isCommunityPointsOnboardingCompleted = false
    }

    /**
     * The key strings are the stored names. Changing one leaves any value saved under the old
     * string unread, and the switch falls back to false.
     */
    companion object {
        /**
         * Public, unlike the keys, so code outside this class can refer to the same file name that
         * is handed to the superclass constructor.
         */
        const val PREFERENCES_FILE_NAME = "CommunityDebugSettings"
        private const val KEY_PREDICTIONS_DEBUG = "predictions_debug_enabled"
        private const val KEY_MULTI_OPTION_PREDICTIONS_DEBUG = "multi_option_predictions_debug_enabled"
        private const val KEY_HIGHLIGHT_DEBUG = "highlight_debug_enabled"
        private const val KEY_CHAT_SETTINGS_ENTRY = "chat_settings_entry_visible"
        private const val KEY_PRIVATE_CALLOUTS_DEBUG = "private_callouts_debug_enabled"
        private const val KEY_CHAT_SPAMMER_DEBUG = "chat_spammer_debug_enabled"
        private const val KEY_FAKE_FREEFORM_TAGS = "fake_freeform_tags_enabled"
        private const val KEY_GUEST_STAR_DEBUG = "guest_star_debug_enabled"
        private const val KEY_USER_NOTICE_DEBUG = "user_notice_debug_enabled"
        private const val KEY_SPRIG_DEVELOPMENT = "sprig_development_enabled"
    }
}

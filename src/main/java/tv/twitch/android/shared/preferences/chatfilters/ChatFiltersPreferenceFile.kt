/*
 * Stores per-user chat filter switches in the "chatFilters" preferences file, each under a key
 * prefix followed by the logged-in user's id. Unset switches fall back to a default that is
 * enabled only for accounts created after a stored cutoff date. chatFiltersSettings bundles five
 * switches into one value, and resetChatFiltersSettings removes every per-user key so the defaults
 * apply again.
 */
package tv.twitch.android.shared.preferences.chatfilters

import android.content.Context
import javax.inject.Inject
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.preferences.NonNullStringDelegate
import tv.twitch.android.preferences.SharedPreferencesFile
import tv.twitch.android.util.CoreDateUtil

class ChatFiltersPreferenceFile @Inject constructor(
    context: Context,
    private val accountManager: TwitchAccountManager,
    private val coreDateUtil: CoreDateUtil
) : SharedPreferencesFile(context, "chatFilters") {
    /**
     * Each key ends in a slash because getKeyForLoggedInUser appends the user id directly after
     * it.
     */
    companion object {
        const val KEY_CHAT_FILTERS_SETTING = "chat_filters_setting/"
        const val KEY_CHAT_FILTERS_IDENTITY_SETTING = "chat_filters_identity_setting/"
        const val KEY_CHAT_FILTERS_SEXUALLY_EXPLICIT_SETTING = "chat_filters_sexually_explicit_setting/"
        const val KEY_CHAT_FILTERS_AGGRESSIVE_SETTING = "chat_filters_aggressive_setting/"
        const val KEY_CHAT_FILTERS_PROFANITY_SETTING = "chat_filters_profanity_setting/"
        const val KEY_CHAT_FILTERS_IS_TOGGLED = "chat_filters_toggled/"
        const val KEY_HAS_TRACKED_CHAT_FILTERS_AUTOENROLL = "chat_filters_autoenroll_tracked/"
    }

    /**
     * An empty string means no cutoff is set, which keeps defaultChatFiltersToEnabled false.
     */
    var chatFiltersNewUserCutoffDate by NonNullStringDelegate(
        "chat_filters_cutoff_date",
        ""
    )

    // Accounts created after the cutoff date get chat filters on by default
    val defaultChatFiltersToEnabled by lazy {
        // Because of lazy, this is worked out once per instance, so a later change to the cutoff
        // date or to the signed-in account does not change it. Example: with a cutoff of
        // "2020-01-01", an account created after that day gets true.
        chatFiltersNewUserCutoffDate.isNotEmpty() &&
                accountManager.accountCreationDateInMillis > coreDateUtil.getDateInMillis(
            chatFiltersNewUserCutoffDate, "yyyy-MM-dd"
        )
    }

    /**
     * The stored per-user value wins; only when this user has none does the cutoff-based default
     * apply.
     */
    var chatFiltersEnabled: Boolean
        get() = getBoolean(
            getKeyForLoggedInUser(KEY_CHAT_FILTERS_SETTING),
            defaultChatFiltersToEnabled
        )
        set(enabled) = updateBoolean(getKeyForLoggedInUser(KEY_CHAT_FILTERS_SETTING), enabled)

    var filterIdentityLanguage: Boolean
        get() = getBoolean(
            getKeyForLoggedInUser(KEY_CHAT_FILTERS_IDENTITY_SETTING),
            defaultChatFiltersToEnabled
        )
        set(enabled) = updateBoolean(
            getKeyForLoggedInUser(KEY_CHAT_FILTERS_IDENTITY_SETTING), enabled
        )

    var filterSexuallyExplicitLanguage: Boolean
        get() = getBoolean(
            getKeyForLoggedInUser(KEY_CHAT_FILTERS_SEXUALLY_EXPLICIT_SETTING),
            defaultChatFiltersToEnabled
        )
        set(enabled) = updateBoolean(
            getKeyForLoggedInUser(KEY_CHAT_FILTERS_SEXUALLY_EXPLICIT_SETTING), enabled
        )

    var filterAggressiveLanguage: Boolean
        get() = getBoolean(
            getKeyForLoggedInUser(KEY_CHAT_FILTERS_AGGRESSIVE_SETTING),
            defaultChatFiltersToEnabled
        )
        set(enabled) = updateBoolean(
            getKeyForLoggedInUser(KEY_CHAT_FILTERS_AGGRESSIVE_SETTING), enabled
        )

    var filterProfanity: Boolean
        get() = getBoolean(
            getKeyForLoggedInUser(KEY_CHAT_FILTERS_PROFANITY_SETTING),
            defaultChatFiltersToEnabled
        )
        set(enabled) = updateBoolean(
            getKeyForLoggedInUser(KEY_CHAT_FILTERS_PROFANITY_SETTING), enabled
        )

    /**
     * This also defaults to defaultChatFiltersToEnabled, so a user auto-enabled by the cutoff
     * reads as having toggled filters before storing anything.
     */
    var hasChatFiltersBeenToggled: Boolean
        get() = getBoolean(
            getKeyForLoggedInUser(KEY_CHAT_FILTERS_IS_TOGGLED),
            defaultChatFiltersToEnabled
        )
        set(bool) = updateBoolean(getKeyForLoggedInUser(KEY_CHAT_FILTERS_IS_TOGGLED), bool)

    /**
     * Unlike the other switches, this defaults to false regardless of the cutoff.
     */
    var hasTrackedChatFiltersAutoEnrolled: Boolean
        get() = getBoolean(
            getKeyForLoggedInUser(KEY_HAS_TRACKED_CHAT_FILTERS_AUTOENROLL),
            false
        )
        set(bool) = updateBoolean(
            getKeyForLoggedInUser(KEY_HAS_TRACKED_CHAT_FILTERS_AUTOENROLL),
            bool
        )

    /**
     * Built fresh on each access from five separate reads, so it reflects the current user's
     * stored values at that moment.
     */
    val chatFiltersSettings: ChatFiltersSettings
        get() = ChatFiltersSettings(
            chatFiltersEnabled,
            filterIdentityLanguage,
            filterSexuallyExplicitLanguage,
            filterAggressiveLanguage,
            filterProfanity
        )

    /**
     * Example: for user id "123", "chat_filters_setting/" becomes "chat_filters_setting/123".
     */
    private fun getKeyForLoggedInUser(key: String): String {
        return key + accountManager.getUserId()
    }

    /**
     * This removes all seven keys, but only for the currently logged-in user; other users' entries
     * stay.
     */
    fun resetChatFiltersSettings() {
        remove(
            listOf(
                getKeyForLoggedInUser(KEY_CHAT_FILTERS_SETTING),
                getKeyForLoggedInUser(KEY_CHAT_FILTERS_PROFANITY_SETTING),
                getKeyForLoggedInUser(KEY_CHAT_FILTERS_IDENTITY_SETTING),
                getKeyForLoggedInUser(KEY_CHAT_FILTERS_SEXUALLY_EXPLICIT_SETTING),
                getKeyForLoggedInUser(KEY_CHAT_FILTERS_AGGRESSIVE_SETTING),
                getKeyForLoggedInUser(KEY_CHAT_FILTERS_IS_TOGGLED),
                getKeyForLoggedInUser(KEY_HAS_TRACKED_CHAT_FILTERS_AUTOENROLL)
            )
        )
    }
}

/*
 * Stores, per user and channel, whether the chat rules still need to be shown. The preference key
 * is the current user id joined directly to the channel id, for example user 42 and channel "7"
 * give key "427".
 */
package tv.twitch.android.shared.chat.chatrules

import android.content.SharedPreferences

import javax.inject.Inject
import javax.inject.Named

import tv.twitch.android.core.user.TwitchAccountManager

class ChatRulesPreferencesHelper @Inject constructor(
    @Named("chatRulesPrefs") private val sharedPreferences: SharedPreferences,
    private val accountManager: TwitchAccountManager
) {

    fun shouldShowChatRules(channelId: String): Boolean {
        // The default is true, so a user and channel pair with no saved entry shows the rules.
        return sharedPreferences.getBoolean(accountManager.getUserId().toString() + channelId, true)
    }

    fun setHasAcceptedChatRules(channelId: String, hasAccepted: Boolean) {
        sharedPreferences
            .edit()
            .putBoolean(accountManager.getUserId().toString() + channelId, !hasAccepted)
            .apply()
    }

}

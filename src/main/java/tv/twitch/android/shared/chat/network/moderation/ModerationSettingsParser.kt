/*
 * Turns GraphQL responses about chat moderation settings into app values: the full settings from
 * the settings query, or single fields from the update mutation. Each method walks down to the
 * shared moderation settings fragment and returns null when any step of that path is missing.
 */
package tv.twitch.android.shared.chat.network.moderation

import javax.inject.Inject
import tv.twitch.android.shared.chat.pub.model.settings.ChatModerationSettings
import tv.twitch.android.util.Optional
import tv.twitch.gql.ChatModerationSettingsQuery
import tv.twitch.gql.UpdateChatModerationSettingsMutation

class ModerationSettingsParser @Inject constructor() {

    fun parseChatSettings(data: ChatModerationSettingsQuery.Data): ChatModerationSettings? {
        val chatSettingsFragment = data.user?.chatSettings?.chatModerationSettingsFragment
        return if (chatSettingsFragment != null) {
            // A missing slow-mode duration falls back to 0 seconds, while the followers-only value
            // is passed on unchanged.
            ChatModerationSettings(
                chatSettingsFragment.followersOnlyDurationMinutes,
                chatSettingsFragment.slowModeDurationSeconds ?: 0,
                chatSettingsFragment.isEmoteOnlyModeEnabled,
                chatSettingsFragment.isSubscribersOnlyModeEnabled
            )
        } else null
    }

    fun parseFollowersOnlyModeResponse(data: UpdateChatModerationSettingsMutation.Data): Optional<Int>? {
        val chatSettingsFragment =
            data.updateChatSettings?.chatSettings?.chatModerationSettingsFragment
        // A null result means no fragment came back, which keeps that case apart from the value
        // wrapped in the Optional.
        return if (chatSettingsFragment != null) Optional.of(chatSettingsFragment.followersOnlyDurationMinutes) else null
    }

    fun parseSlowModeResponse(data: UpdateChatModerationSettingsMutation.Data): Int? {
        val chatSettingsFragment =
            data.updateChatSettings?.chatSettings?.chatModerationSettingsFragment
        // Returns null only when the fragment is missing; a fragment with no slow-mode value gives
        // 0, so callers cannot tell "unset" from "zero".
        return chatSettingsFragment?.let { it.slowModeDurationSeconds ?: 0 }
    }
}

package tv.twitch.android.shared.chat.pub.api

import io.reactivex.Single
import tv.twitch.android.shared.chat.pub.model.settings.ChatModerationSettings
import tv.twitch.android.util.Optional

/**
 * A channel's chat moderation modes: read them, and switch emote-only, subscriber-only, slow and
 * followers-only mode.
 */
interface ModerationSettingsApi {
    fun getChatModerationSettings(channelId: String): Single<ChatModerationSettings>

    fun setEmoteOnlyModeEnabled(channelId: String, isEnabled: Boolean): Single<ChatModerationSettings>

    fun setSubOnlyModeEnabled(isEnabled: Boolean, broadcasterId: String, subProductId: String): Single<Boolean>

    /** Emits the slow mode duration the channel now has, in seconds. */
    fun setSlowModeDuration(channelId: String, durationSeconds: Int): Single<Int>

    /** Emits the followers-only duration the channel now has, in minutes; empty when it is off. */
    fun setFollowersOnlyDuration(channelId: String, durationMinutes: Int): Single<Optional<Int>>

    fun turnOffFollowersOnlyMode(channelId: String): Single<Optional<Int>>
}

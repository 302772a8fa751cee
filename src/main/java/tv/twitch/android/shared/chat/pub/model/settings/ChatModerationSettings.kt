/*
 * Holds a channel's chat restriction settings: followers-only duration, slow-mode delay and the
 * emote-only and subscribers-only flags. It is a plain value whose equality and hash cover all
 * four fields.
 */
package tv.twitch.android.shared.chat.pub.model.settings

/**
 * followersOnlyDurationMinutes is nullable, while slowModeDurationSeconds is a plain Int. The two
 * durations also use different units, minutes and seconds.
 */
class ChatModerationSettings(
    val followersOnlyDurationMinutes: Int?,
    val slowModeDurationSeconds: Int,
    val isEmoteOnly: Boolean,
    val isSubscribersOnly: Boolean,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChatModerationSettings) return false

        if (followersOnlyDurationMinutes != other.followersOnlyDurationMinutes) return false
        if (slowModeDurationSeconds != other.slowModeDurationSeconds) return false
        if (isEmoteOnly != other.isEmoteOnly) return false
        if (isSubscribersOnly != other.isSubscribersOnly) return false

        return true
    }

    override fun hashCode(): Int {
        // A null followers-only duration hashes the same as 0 minutes. equals still tells null and
        // 0 apart, so the two only share a hash bucket.
        var result = followersOnlyDurationMinutes ?: 0
        result = 31 * result + slowModeDurationSeconds
        result = 31 * result + isEmoteOnly.hashCode()
        result = 31 * result + isSubscribersOnly.hashCode()
        return result
    }

    override fun toString(): String {
        return "ChatModerationSettings(followersOnlyDurationMinutes=$followersOnlyDurationMinutes, slowModeDurationSeconds=$slowModeDurationSeconds, isEmoteOnly=$isEmoteOnly, isSubscribersOnly=$isSubscribersOnly)"
    }
}

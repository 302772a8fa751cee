/*
 * Maps moderation notice type strings to named events: user bans and timeouts, deletions, chat
 * clear, on/off pairs for chat modes, and automod outcomes.
 */
package tv.twitch.android.shared.chat.moderation

enum class ModNoticeEventType(val value: String) {

    UserBanned("ban"),
    UserUnbanned("unban"),
    UserTimedOut("timeout"),
    UserUntimedOut("untimeout"),

    MessageDeleted("delete"),
    UserMessageDeleted("delete_notification"),

    ChatCleared("clear"),

    EmoteOnlyModeOn("emoteonly"),
    EmoteOnlyModeOff("emoteonlyoff"),

    FollowerOnlyModeOn("followers"),
    FollowerOnlyModeOff("followersoff"),

    R9KModeOn("r9kbeta"),
    R9KModeOff("r9kbetaoff"),

    SlowModeOn("slow"),
    SlowModeOff("slowoff"),

    SubsOnlyModeOn("subscribers"),
    SubsOnlyModeOff("subscribersoff"),

    MessageCaught("automod_message_rejected"),
    MessageDenied("automod_message_denied"),
    MessageApproved("automod_message_approved"),

    CheerMessageDenied("automod_cheer_message_denied"),
    CheerMessageTimeout("automod_cheer_message_timeout");

    companion object {
        /**
         * Does a linear scan over all constants with an exact, case-sensitive match. For example,
         * "ban" gives UserBanned, but "Ban" or an unknown string gives null.
         */
        fun fromString(value: String): ModNoticeEventType? =
            values().firstOrNull { it.value == value }
    }
}

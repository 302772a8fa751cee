/*
 * Describes a channel's chat restrictions as on/off modes and numeric durations; a default
 * instance has every mode off and every number zero.
 */
package tv.twitch.chat.library.model

data class ChatChannelRestrictions(
        val followersDuration: Int = 0,
        val slowModeDuration: Int = 0,
        val emoteOnly: Boolean = false,
        val verifiedOnly: Boolean = false,
        val followersOnly: Boolean = false,
        val subscribersOnly: Boolean = false,
        val slowMode: Boolean = false,
        val r9k: Boolean = false,
        val slowModeSetAt: Int = 0)

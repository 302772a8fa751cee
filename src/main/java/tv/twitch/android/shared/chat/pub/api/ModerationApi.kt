/*
 * Each action emits exactly one code from its own enum in this package: SUCCESS, or a named reason
 * such as FORBIDDEN, or UNKNOWN.
 */
package tv.twitch.android.shared.chat.pub.api

import io.reactivex.Single
import tv.twitch.android.shared.chat.pub.BanUserResponseCode
import tv.twitch.android.shared.chat.pub.DeleteMessageResponseCode
import tv.twitch.android.shared.chat.pub.ModUserResponseCode
import tv.twitch.android.shared.chat.pub.UnbanOrUntimeoutUserResponseCode
import tv.twitch.android.shared.chat.pub.UnmodUserResponseCode

/**
 * A moderator's actions on a channel's chat. A ban with a duration (expiresIn) is a timeout.
 */
interface ModerationApi {
    /**
     * expiresIn and reason default to null, so banUserFromChannel(channelID, username) requests a
     * ban with no duration and no reason; the duration is passed as a String.
     */
    fun banUserFromChannel(
        channelID: String,
        username: String,
        expiresIn: String? = null,
        reason: String? = null
    ): Single<BanUserResponseCode>

    /**
     * One call lifts either a ban or a timeout; its codes include TARGET_NOT_BANNED.
     */
    fun unbanUserFromChannel(channelId: String, username: String): Single<UnbanOrUntimeoutUserResponseCode>

    /**
     * The codes include TARGET_IS_BROADCASTER and TARGET_IS_MODERATOR for the roles of the
     * message's author.
     */
    fun deleteMessage(channelId: String, messageId: String): Single<DeleteMessageResponseCode>

    fun modUser(channelId: String, username: String): Single<ModUserResponseCode>

    fun unmodUser(channelId: String, username: String): Single<UnmodUserResponseCode>
}

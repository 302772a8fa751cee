/*
 * Room moderation notifications, each carrying the affected user id and channel id; the two cases
 * tell a ban from an unban.
 */
package tv.twitch.android.shared.chat.events

sealed class ChatRoomNotificationEvent(open val userId: Int, open val channelId: Int) {
    data class UserBannedEvent(override val userId: Int, override val channelId: Int) : ChatRoomNotificationEvent(userId, channelId)

    data class UserUnbannedEvent(override val userId: Int, override val channelId: Int) : ChatRoomNotificationEvent(userId, channelId)
}

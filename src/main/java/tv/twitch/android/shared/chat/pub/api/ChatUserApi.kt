package tv.twitch.android.shared.chat.pub.api

import io.reactivex.Single
import tv.twitch.android.models.ChatStatusModel
import tv.twitch.android.models.social.ChatUser

/**
 * A chatter as a channel's chat sees them, and their status there.
 */
interface ChatUserApi {
    fun getChatUser(userName: String, channelId: Int, withStatus: Boolean): Single<ChatUser>
    fun getChatUser(userId: Int, channelId: Int, withStatus: Boolean): Single<ChatUser>
    fun getChatStatus(channelId: String, userId: String): Single<ChatStatusModel>
    fun getChatUserStatus(channelId: String, userId: String?): Single<ChatUser>
}

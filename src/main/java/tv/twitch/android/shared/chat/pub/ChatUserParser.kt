package tv.twitch.android.shared.chat.pub

import tv.twitch.android.models.ChatStatusModel
import tv.twitch.android.models.social.ChatUser

/**
 * Combines a fetched chat user with the user's chat status in a channel.
 */
interface ChatUserParser {
    fun parseChatUser(chatUser: ChatUser, statusModel: ChatStatusModel): ChatUser
}

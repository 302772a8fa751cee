package tv.twitch.android.shared.chat.pub.api

import io.reactivex.Single
import tv.twitch.android.shared.chat.pub.model.messages.ChatHistoryMessage

/**
 * The signed-in user's recent chat messages in a channel, as moderators see them.
 */
interface ModerationChatHistoryApi {
    fun getUsersLastChatMessages(channelId: String): Single<List<ChatHistoryMessage>>
}

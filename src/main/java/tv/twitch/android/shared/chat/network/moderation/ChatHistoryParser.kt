/*
 * Turns a moderator chat-log query result into ChatHistoryMessage entries. Each edge supplies
 * either a plain history fragment or one nested inside an AutoMod-caught message. parseMessage
 * builds tokens, badges and sender fields from that fragment, and it returns null when there is no
 * sender, so mapNotNull drops that edge.
 */
package tv.twitch.android.shared.chat.network.moderation

import javax.inject.Inject
import tv.twitch.android.models.chat.MessageBadge
import tv.twitch.android.shared.chat.pub.model.messages.AutoModMessageFlags
import tv.twitch.android.shared.chat.pub.model.messages.ChatHistoryMessage
import tv.twitch.android.shared.chat.pub.model.messages.MessageToken
import tv.twitch.android.util.NullableUtils
import tv.twitch.gql.UserModChatLogsQuery
import tv.twitch.gql.fragment.ChatHistoryMessageFragment

class ChatHistoryParser @Inject constructor() {

    fun parseUserChatHistoryResponse(data: UserModChatLogsQuery.Data): List<ChatHistoryMessage> {
        // A null anywhere along the channel, self, log or edge chain gives an empty list. An edge
        // whose node has neither fragment is skipped.
        return data.channel?.self?.modChatLogs?.edges?.mapNotNull { edge ->
            // Messages caught by AutoMod carry their content in a nested fragment
            (edge.node?.chatHistoryMessageFragment
                ?: edge.node?.autoModCaughtChatHistoryMessageFragment?.modLogsMessage?.chatHistoryMessageFragment)
                ?.let { parseMessage(it) }
        } ?: listOf()
    }

    private fun parseMessage(fragment: ChatHistoryMessageFragment): ChatHistoryMessage? {
        // An emote fragment becomes an EmoticonToken only when both its token and emote id are
        // non-null. Otherwise, and for every non-emote fragment, the fragment text is kept as a
        // TextToken.
        val tokens = fragment.content.fragments.map {
            it.content?.onEmote?.let { onEmote ->
                NullableUtils.ifNotNull(
                    onEmote.token,
                    onEmote.emoteID,
                    { emoteToken: String, emoteId: String -> MessageToken.EmoticonToken(emoteToken, emoteId) })
            } ?: MessageToken.TextToken(text = it.text, flags = AutoModMessageFlags())
        }
        val badges = fragment.sender?.displayBadges?.mapNotNull { badge ->
            badge?.let {
                MessageBadge(it.setID, it.version)
            }
        } ?: listOf()
        // sender.id.toInt() throws NumberFormatException for an id that is not a decimal Int, and
        // nothing here catches it.
        return fragment.sender?.let { sender ->
            ChatHistoryMessage(
                userId = sender.id.toInt(),
                userName = sender.login,
                displayName = sender.displayName,
                nameColor = sender.chatColor,
                badges = badges,
                tokens = tokens
            )
        }
    }
}

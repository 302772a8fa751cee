/*
 * Converts a chat-history GraphQL response into ChatLiveMessage objects, wrapped in a success or
 * error result. An error is returned only when the channel or its recent-message list is missing.
 * Otherwise each message goes through private helpers for timestamp, content tokens, badges and
 * name color, and messages without a sender are logged and skipped. The timestamp and color
 * helpers return 0 on the failures they catch, and the token and badge helpers drop parts that are
 * absent.
 */
package tv.twitch.android.shared.chat.network.history

import android.graphics.Color
import java.text.ParseException
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import tv.twitch.android.shared.chat.pub.api.ChatHistoryApi
import tv.twitch.android.util.ChatUserColorUtil
import tv.twitch.android.util.CoreDateUtil
import tv.twitch.android.util.Logger
import tv.twitch.chat.library.model.ChatLiveMessage
import tv.twitch.chat.library.model.ChatMessageBadge
import tv.twitch.chat.library.model.ChatMessageFlags
import tv.twitch.chat.library.model.ChatMessageInfo
import tv.twitch.chat.library.model.ChatUserInfo
import tv.twitch.chat.library.model.MessageToken
import tv.twitch.gql.ChatHistoryQuery
import tv.twitch.gql.fragment.ChatMessageContentFragment
import tv.twitch.gql.fragment.ChatMessageParticle

class ChatHistoryParser @Inject constructor(
    private val coreDateUtil: CoreDateUtil,
    private val chatUserColorUtil: ChatUserColorUtil
) {
    fun parseChatHistoryResponse(data: ChatHistoryQuery.Data): ChatHistoryApi.ChatHistoryFetchResult {
        // Only a missing list is an error; an empty list goes on to return Success with no
        // messages.
        if (data.channel?.recentChatMessages == null) {
            return ChatHistoryApi.ChatHistoryFetchResult.Error(IllegalArgumentException("Missing recent messages from GQL"))
        }

        val messages = data.channel?.recentChatMessages?.mapNotNull { message ->
            val sender = message.sender
            if (sender == null) {
                Logger.w("Chat history message did not include message sender, dropping (ID=${message.id})")
                return@mapNotNull null
            }

            val userInfo = ChatUserInfo(
                sender.login,
                sender.displayName,
                userId = sender.id.toInt(),
                nameColorARGB = parseNameColor(sender.login, sender.chatColor).toUInt()
            )
            // A message counts as deleted whenever deletedAt is present, but it is still kept in
            // the result.
            val messageFlags = ChatMessageFlags(deleted = message.deletedAt != null)

            ChatLiveMessage(
                message.id,
                ChatMessageInfo(
                    userInfo,
                    messageFlags,
                    parseMessageTimestamp(message.sentAt),
                    0,
                    parseMessageTokens(message.content.chatMessageContentFragment.contentFragments),
                    parseSenderBadges(message.senderBadges),
                    "",
                    emptyMap()
                )
            )
        }

        return ChatHistoryApi.ChatHistoryFetchResult.Success(messages ?: emptyList())
    }

    private fun parseMessageTimestamp(timestamp: String): Long {
        return try {
            // The parsed Date's milliseconds are truncated to whole seconds, so 1500 ms becomes 1.
            TimeUnit.MILLISECONDS.toSeconds(coreDateUtil.getStandardizeDateString(timestamp).time)
        } catch (e: ParseException) {
            // An unparseable timestamp gives 0 instead of dropping the message.
            0
        }
    }

    private fun parseMessageTokens(fragments: List<ChatMessageContentFragment.ContentFragment>): List<MessageToken> =
            fragments.mapNotNull { fragment ->
                val fragmentParticle = fragment.chatMessageParticle.content

                val cheermote = fragmentParticle?.onCheermoteToken
                val emote = fragmentParticle?.onEmote
                val mention = fragmentParticle?.onUser

                // Branch order matters: a particle with no typed content is plain text, and
                // cheermote is checked before emote and mention, so the first matching branch
                // wins.
                when {
                    fragmentParticle == null -> MessageToken.TextToken(fragment.chatMessageParticle.text)
                    cheermote != null -> MessageToken.BitsToken(cheermote.chatHistoryCheermoteFragment.prefix, cheermote.chatHistoryCheermoteFragment.bitsAmount)
                    emote != null -> {
                        // An emote missing either its token or its id yields null and is left out
                        // of the token list.
                        emote.chatHistoryChatEmoteFragment.token?.let { token ->
                            emote.chatHistoryChatEmoteFragment.id?.let { id ->
                                MessageToken.EmoteToken(token, id)
                            }
                        }
                    }
                    mention != null ->
                        MessageToken.MentionToken(
                            fragment.chatMessageParticle.text,
                            mention.chatHistoryMentionFragment.login,
                            isLocalUser = false
                        )
                    else -> null
                }
            }

    private fun parseSenderBadges(senderBadges: List<ChatHistoryQuery.SenderBadge?>): List<ChatMessageBadge> =
            senderBadges.mapNotNull { badge ->
                badge?.let {
                    ChatMessageBadge(
                        it.setID,
                        it.version
                    )
                }
            }

    /**
     * A present colorString goes to Color.parseColor, and a null one falls back to
     * chatColorForUser(login). Any exception, such as an unrecognized color string, is logged and
     * gives 0, which is fully transparent black as an ARGB int.
     */
    private fun parseNameColor(login: String, colorString: String?): Int {
        return try {
            colorString?.let { Color.parseColor(colorString) }
            ?: chatUserColorUtil.chatColorForUser(login)
        } catch (e: Exception) {
            Logger.e("Error parsing sender's name color string: $colorString")
            0
        }
    }
}

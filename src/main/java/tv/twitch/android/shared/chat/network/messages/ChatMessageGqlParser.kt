/*
 * Converts GraphQL chat message and sender fragments into the app's chat content and author
 * models. parseMessageContent copies the message id and text and turns each content fragment into
 * a MessageToken. parseSender copies the sender's identity fields, resolves badge image URLs
 * through the badge provider and parses the chat colour through the profile info parser. The class
 * holds no state beyond its injected collaborators, so the two public methods can be called in any
 * order.
 */
package tv.twitch.android.shared.chat.network.messages

import javax.inject.Inject
import tv.twitch.android.core.apollo.schema.ProfileInfoParser
import tv.twitch.android.models.chat.BadgeModel
import tv.twitch.android.network.InjectableUrlUtils
import tv.twitch.android.shared.badges.ChatBadgeProvider
import tv.twitch.android.shared.chat.pub.messages.data.ChatMessageAuthor
import tv.twitch.android.shared.chat.pub.messages.data.ChatMessageContent
import tv.twitch.android.shared.chat.pub.model.messages.AutoModMessageFlags
import tv.twitch.android.shared.chat.pub.model.messages.MessageToken
import tv.twitch.gql.fragment.ChatMessageSender

class ChatMessageGqlParser @Inject constructor(
    private val chatBadgeProvider: ChatBadgeProvider,
    private val injectableUrlUtils: InjectableUrlUtils,
    private val profileInfoParser: ProfileInfoParser
) {

    fun parseMessageContent(message: tv.twitch.gql.fragment.ChatMessageContent): tv.twitch.android.shared.chat.pub.messages.data.ChatMessageContent {
        return tv.twitch.android.shared.chat.pub.messages.data.ChatMessageContent(
            messageId = message.id,
            messageText = message.content.text,
            messageTokens = parseMessageTokens(message.content.fragments)
        )
    }

    fun parseSender(channelId: String, sender: ChatMessageSender.Sender): ChatMessageAuthor {
        return ChatMessageAuthor(
            authorUserId = sender.id,
            authorUserName = sender.login,
            authorDisplayName = sender.displayName,
            authorDisplayBadges = parseUserRoleBadges(channelId, sender.displayBadges),
            authorColorHex = profileInfoParser.parseCreatorColor(sender.chatColor)
        )
    }

    private fun parseUserRoleBadges(
        channelId: String,
        badges: List<ChatMessageSender.DisplayBadge?>?
    ): List<BadgeModel> {
        // A null badge list gives an empty list. An entry is dropped when it is null, when
        // channelId is not an integer, or when the provider returns no image URL. For example,
        // channelId "abc" makes toIntOrNull return null, so every badge is dropped. Kept badges
        // get an empty title.
        return badges?.mapNotNull { badge ->
            badge?.let {
                val channelIdInt = channelId.toIntOrNull()
                channelIdInt?.let { channelInt ->
                    chatBadgeProvider.getChatBadgeImageUrl(channelInt, it.setID, it.version)?.let { url ->
                        BadgeModel(
                            setId = badge.setID,
                            version = badge.version,
                            imageUrl = url,
                            title = ""
                        )
                    }
                }
            }
        } ?: listOf()
    }

    private fun parseMessageTokens(fragments: List<tv.twitch.gql.fragment.ChatMessageContent.Fragment>?): List<MessageToken> {
        return fragments?.map {
            // The first matching branch wins. Emote content is checked first, then whether the
            // fragment text passes the URL check, then cheermote content, and anything left
            // becomes plain text with default AutoMod flags. A null fragment list gives no tokens.
            when {
                it.content?.onEmote != null -> MessageToken.EmoticonToken(
                    text = it.text,
                    id = it.content.onEmote.emoteID.toString()
                )
                injectableUrlUtils.isUrlValid(it.text) -> MessageToken.UrlToken(
                    url = it.text,
                    false
                )
                it.content?.onCheermoteToken != null -> MessageToken.BitsToken(
                    prefix = it.content.onCheermoteToken.prefix,
                    numBits = it.content.onCheermoteToken.bitsAmount
                )
                else -> MessageToken.TextToken(text = it.text, flags = AutoModMessageFlags())
            }
        } ?: listOf()
    }
}

/*
 * Converts chat library badge and token models into the app's MessageBadge and MessageToken types.
 * Each public method accepts a null list and returns an empty list for it. Token conversion picks
 * one private mapper per token subtype, and text tokens carry their four AutoMod levels across.
 */
package tv.twitch.android.shared.chat

import javax.inject.Inject
import tv.twitch.android.models.UserBadgeModel
import tv.twitch.android.models.chat.MessageBadge
import tv.twitch.android.shared.chat.pub.model.messages.AutoModMessageFlags
import tv.twitch.android.shared.chat.pub.model.messages.MessageToken
import tv.twitch.chat.library.model.AutoModFlags
import tv.twitch.chat.library.model.ChatMessageBadge
import tv.twitch.chat.library.model.MessageToken as SdkToken

class ChatMessageParser @Inject constructor() {
    /**
     * Null entries are skipped and each remaining badge keeps its name and version, so [a, null,
     * b] yields two badges.
     */
    fun badgesFromChatMessage(badges: List<ChatMessageBadge?>?) : List<MessageBadge> {
        return badges
            ?.mapNotNull { it?.let { badge ->MessageBadge(badge.name, badge.version) }}
            ?: emptyList()
    }

    /**
     * These models hold no null entries, so the output has one badge per input element, keyed by
     * id.
     */
    fun badgesFromUserBadges(badges: List<UserBadgeModel>?) : List<MessageBadge> {
        return badges
            ?.map { MessageBadge(it.id, it.version) }
            ?: emptyList()
    }

    fun tokens(tokens: Iterable<SdkToken>?) : List<MessageToken> {
        return tokens
            ?.mapNotNull {
                // Any token kind outside these five returns null and is dropped by mapNotNull, so
                // the output can be shorter than the input.
                when (it) {
                    is SdkToken.BitsToken -> bitsToken(it)
                    is SdkToken.EmoteToken -> emoteToken(it)
                    is SdkToken.MentionToken -> mentionToken(it)
                    is SdkToken.TextToken -> textToken(it)
                    is SdkToken.UrlToken -> urlToken(it)
                    else -> null
                }
            } ?: emptyList()
    }

    private fun bitsToken(it: SdkToken.BitsToken) = MessageToken.BitsToken(it.prefix, it.numBits)

    private fun emoteToken(it: SdkToken.EmoteToken) = MessageToken.EmoticonToken(it.text, it.id)

    private fun mentionToken(it: SdkToken.MentionToken) : MessageToken.MentionToken {
        return MessageToken.MentionToken(
            it.text,
            it.username,
            it.isLocalUser
        )
    }

    private fun textToken(it: SdkToken.TextToken) = MessageToken.TextToken(it.text, autoModFlags(it.flags))

    /**
     * The SDK's hidden flag is kept here, unlike the tokenizer wrapper, which always passes false.
     */
    private fun urlToken(it: SdkToken.UrlToken) = MessageToken.UrlToken(it.url, it.hidden)

    private fun autoModFlags(flags: AutoModFlags) : AutoModMessageFlags {
        return AutoModMessageFlags(flags.identityLevel, flags.sexualLevel, flags.aggressiveLevel, flags.profanityLevel)
    }
}

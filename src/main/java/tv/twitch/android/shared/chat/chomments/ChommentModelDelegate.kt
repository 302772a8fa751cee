/*
 * Adapts one replay comment to ChatMessageInterface so the chat message UI can draw it. Every
 * property is computed again on each read, with no caching, so badges and tokens are rebuilt every
 * time they are asked for.
 */
package tv.twitch.android.shared.chat.chomments

import javax.inject.Provider
import tv.twitch.android.models.chat.MessageBadge
import tv.twitch.android.models.chomments.ChommentModel
import tv.twitch.android.shared.chat.ChatMessageParser
import tv.twitch.android.shared.chat.pub.messages.ui.ChatMessageInterface
import tv.twitch.android.shared.chat.pub.model.ChatMessageTokenizerWrapper
import tv.twitch.android.shared.chat.pub.model.messages.MessageToken
import tv.twitch.chat.library.tokenization.EmoteRange

/**
 * A chat replay comment read as a chat message: its commenter, badges and body, tokenized with
 * the comment's emote ranges.
 */
class ChommentModelDelegate(
    private val chomment: ChommentModel,
    private val chatMessageParserProvider: Provider<ChatMessageParser>,
    private val chatMessageTokenizer: ChatMessageTokenizerWrapper
) : ChatMessageInterface {

    /**
     * The parser comes from the Provider at each read rather than being held, so none is needed
     * when the delegate is constructed.
     */
    override val badges: List<MessageBadge>
        get() = chatMessageParserProvider.get().badgesFromUserBadges(chomment.message.userBadges)

    override val displayName: String
        get() = chomment.commenter.displayName

    /**
     * A replay comment is never reported as an action, deleted or system message; all three flags
     * are fixed to false.
     */
    override val isAction: Boolean
        get() = false

    override val isDeleted: Boolean
        get() = false

    override val isSystemMessage: Boolean
        get() = false

    /**
     * This is the comment's offset into the video in seconds, not a wall-clock time; an offset of
     * 95 gives 95.
     */
    override val timestampSeconds: Long
        get() = chomment.contentOffsetSeconds.toLong()

    /**
     * A missing body tokenizes as empty text, and each emoticon becomes an EmoteRange from its id
     * and begin and end positions.
     */
    override val tokens: List<MessageToken>
        get() = chatMessageTokenizer.tokenizeMessage(
            chomment.message.body.orEmpty(),
            chomment.message.emoticons.map { EmoteRange(it.id, it.begin, it.end) },
            true,
            true,
            true,
            false
        )

    /**
     * Commenter ids are strings; one that is not a valid Int, such as "abc" or a value beyond
     * Int.MAX_VALUE, gives 0.
     */
    override val userId: Int
        get() = chomment.commenter.id.toIntOrNull() ?: 0

    override val userName: String
        get() = chomment.commenter.username
}

/*
 * Converts the GraphQL whisper query results into the app's whisper models. Thread pages go
 * through parseWhisperThread for each edge. Message pages and each thread's latest message go
 * through parseWhisperMessage, which turns the sent time into epoch seconds and the content into
 * text and emote tokens via parseTokens. The only state is the injected date utility, so the
 * methods can be called in any order.
 */
package tv.twitch.android.feature.social

import javax.inject.Inject
import tv.twitch.android.models.chat.MessageBadge
import tv.twitch.android.provider.social.model.UserWhisperThreadsResponse
import tv.twitch.android.provider.social.model.WhisperMessageModel
import tv.twitch.android.provider.social.model.WhisperMessagesResponse
import tv.twitch.android.provider.social.model.WhisperParticipantModel
import tv.twitch.android.provider.social.model.WhisperThreadModel
import tv.twitch.android.shared.chat.pub.model.messages.MessageToken
import tv.twitch.android.util.CoreDateUtil
import tv.twitch.gql.UserWhisperThreadsQuery
import tv.twitch.gql.WhisperMessageQuery
import tv.twitch.gql.fragment.WhisperMessageFragment
import tv.twitch.gql.fragment.WhisperThreadFragment

/**
 * Turns the whisper queries' answers into the whisper models. Messages come newest first, as the
 * server pages them.
 */
class WhispersParser @Inject constructor(private val coreDateUtil: CoreDateUtil) {

    /**
     * Returns null only when there is no current user or no whisperThreads connection. An empty
     * page gives a response with an empty list.
     */
    fun parseUserWhisperThreads(data: UserWhisperThreadsQuery.Data): UserWhisperThreadsResponse? {
        val whisperThreads = data.currentUser?.whisperThreads ?: return null
        // mapNotNull drops edges whose thread fragment is null, so the list can be shorter than
        // the edges.
        val threads = whisperThreads.edges.mapNotNull { parseWhisperThread(it.node.whisperThreadFragment) }
        // The cursor is taken from the last edge even when that edge's thread was dropped, and it
        // is null when there are no edges. Without a server totalUnreadCount, the parsed threads'
        // counts are summed: threads with 2 and 3 unread give 5.
        return UserWhisperThreadsResponse(
            whisperThreads = threads,
            cursor = whisperThreads.edges.lastOrNull()?.cursor,
            hasMoreWhispers = whisperThreads.pageInfo.hasNextPage,
            numUnreads = whisperThreads.totalUnreadCount ?: threads.sumOf { it.unreadMessages }
        )
    }

    fun parseWhisperThread(fragment: WhisperThreadFragment?): WhisperThreadModel? {
        fragment ?: return null
        // Because messages come newest first, the first edge is the thread's latest message. No
        // messages gives a null lastMessage.
        val lastMessage = fragment.messages?.edges?.firstOrNull()?.let { parseWhisperMessage(it.node.whisperMessageFragment) }
        // lastModified is in milliseconds, so a message sent at 1,700,000,000 s gives
        // 1,700,000,000,000, and a thread with no message gets 0. isBlocked is always false from
        // this parser.
        return WhisperThreadModel(
            threadId = fragment.id,
            participants = fragment.participants.map {
                WhisperParticipantModel(it.login, it.displayName, it.chatColor, it.id)
            },
            lastMessage = lastMessage,
            lastModified = (lastMessage?.timestampSeconds ?: 0L) * 1000,
            isArchived = fragment.isArchived,
            isBlocked = false,
            isMuted = fragment.isMuted,
            unreadMessages = fragment.unreadMessagesCount
        )
    }

    /**
     * Null when the thread is missing, or when it holds no message and none was read, as the
     * response needs a last read message.
     */
    fun parseWhisperMessages(data: WhisperMessageQuery.Data): WhisperMessagesResponse? {
        // A missing thread gives a null response before any message is parsed.
        val thread = data.whisperThread ?: return null
        // A missing messages connection becomes an empty list, which leaves only the server's last
        // read message to fall back on.
        val messages = thread.messages?.edges.orEmpty().map { parseWhisperMessage(it.node.whisperMessageFragment) }
        // The server's last read message wins. Otherwise the newest message on this page is used.
        val lastRead = thread.userLastMessageRead?.let { parseWhisperMessage(it.whisperMessageFragment) }
            ?: messages.firstOrNull()
            ?: return null
        // A cursor is set only when the server reports a next page. It is the last, and so oldest,
        // edge's cursor, which is where the following page starts.
        val cursor = thread.messages?.takeIf { it.pageInfo.hasNextPage }?.edges?.lastOrNull()?.cursor
        return WhisperMessagesResponse(messages, lastRead, cursor)
    }

    private fun parseWhisperMessage(message: WhisperMessageFragment): WhisperMessageModel {
        // The RFC 3339 time is parsed to a Date and its milliseconds divided by 1000. Any
        // exception while parsing gives 0. A user id that is not numeric also becomes 0.
        val sentAt = runCatching { coreDateUtil.parseRFC3339FormatDateString(message.sentAt).time / 1000 }.getOrDefault(0L)
        return WhisperMessageModel(
            id = message.id,
            _badges = message.from.displayBadges.filterNotNull().map { MessageBadge(it.setID, it.version) },
            _displayName = message.from.displayName,
            _timestampSeconds = sentAt,
            _tokens = parseTokens(message.content),
            _userId = message.from.id.toIntOrNull() ?: 0,
            _userName = message.from.login
        )
    }

    /**
     * The text split around its emotes; each emote covers its from and to indices, both included.
     */
    private fun parseTokens(content: WhisperMessageFragment.Content): List<MessageToken> {
        // Null content is treated as empty text, where every emote is skipped and no token is
        // made.
        val text = content.content.orEmpty()
        val tokens = mutableListOf<MessageToken>()
        // position is the index of the first character not yet covered by a token.
        var position = 0
        content.emotes.orEmpty().filterNotNull()
            .filter { it.from != null && it.to != null && it.emoteID != null }
            .sortedBy { it.from }
            .forEach { emote ->
                val from = emote.from!!
                // The exclusive end is clamped to the text, so an emote whose range runs past the
                // end is cut short. In "hi Kappa" (8 characters), an emote from 3 to 7 gives end
                // 8.
                val end = minOf(emote.to!! + 1, text.length)
                // Emotes that start before the previous one ended overlap it and are skipped. So
                // are empty or out-of-range ones: from 10 in 8-character text gives end 8, and 10
                // >= 8 skips it.
                if (from < position || from >= end) return@forEach
                // The plain text between the previous token and this emote, if any, becomes its
                // own token.
                if (from > position) tokens.add(MessageToken.TextToken(text.substring(position, from)))
                // The non-null assertions hold because the filter above kept only emotes with
                // from, to and emoteID set.
                tokens.add(MessageToken.EmoticonToken(text.substring(from, end), emote.emoteID!!))
                position = end
            }
        // Trailing text after the last emote is kept. For "hi Kappa yo" with an emote 3 to 7, the
        // tokens are "hi ", "Kappa" and " yo".
        if (position < text.length) tokens.add(MessageToken.TextToken(text.substring(position)))
        return tokens
    }
}

package tv.twitch.chat.library.internal

/**
 * Keeps the user's own messages under the server's rate limit.
 */
interface ChatMessagePacer {
    /**
     * Counts a message about to be sent; false when it would go over the limit and must be dropped.
     */
    suspend fun trackMessage(): Boolean
}

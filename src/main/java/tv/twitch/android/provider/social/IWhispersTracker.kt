package tv.twitch.android.provider.social

/**
 * Tracks whispers: those started from chat, and the whisper screen's page views, sends, history
 * loads, reads and thread changes.
 */
interface IWhispersTracker {
    fun whisper(otherUser: String, currentUser: String, isCrossChannelWhisper: Boolean, threadId: String?)

    fun unverifiedWhispererFromChat()

    fun unverifiedWhispererFromWhispers()

    fun trackPageView()

    fun startWhisperMessageSent(sessionId: String)

    fun endWhisperMessageSent(sessionId: String)

    fun startWhisperHistoryLoad(threadId: String)

    fun endWhisperHistoryLoad(threadId: String)

    fun whisperConversationCreate(threadId: String, sourceString: String, searchResultPosition: Int)

    fun chatWhisperRead(
        otherUser: Int,
        username: String,
        threadId: String,
        isCrossChannelWhisper: Boolean,
        messageId: String,
        source: String
    )

    fun whispersConversationMod(threadId: String, action: String)
}

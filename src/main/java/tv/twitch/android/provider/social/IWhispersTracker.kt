package tv.twitch.android.provider.social

/**
 * Tracks whispers started from chat.
 */
interface IWhispersTracker {
    fun whisper(otherUser: String, currentUser: String, isCrossChannelWhisper: Boolean, threadId: String?)

    fun unverifiedWhispererFromChat()
}

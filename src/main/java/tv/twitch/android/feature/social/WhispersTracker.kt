/*
 * Implements IWhispersTracker in three ways. Each whisper action becomes a named analytics event
 * with a property map, the whisper screen becomes a page view, and message sends and history loads
 * become latency spans. A latency key is the prefix constant joined to a session or thread id, so
 * a start must be matched by an end for the same id. Spans for different ids can run at once.
 */
package tv.twitch.android.feature.social

import javax.inject.Inject
import tv.twitch.android.provider.social.IWhispersTracker
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.analytics.LatencyTracker
import tv.twitch.android.shared.analytics.PageViewTracker

/**
 * Sends the whisper events of chat and of the whisper screen to analytics. Sends and history loads
 * are timed: a start and an end with the same id make one latency event.
 */
class WhispersTracker @Inject constructor(
    private val analyticsTracker: AnalyticsTracker,
    private val pageViewTracker: PageViewTracker,
    private val latencyTracker: LatencyTracker
) : IWhispersTracker {

    /**
     * threadId may be null, and it is put into the property map as a null value.
     */
    override fun whisper(otherUser: String, currentUser: String, isCrossChannelWhisper: Boolean, threadId: String?) {
        analyticsTracker.trackEvent(
            "whisper",
            mapOf(
                "login" to currentUser,
                "to_login" to otherUser,
                "cross_channel" to isCrossChannelWhisper,
                "thread_id" to threadId
            )
        )
    }

    /**
     * Both unverified-whisperer events share one name and differ only by their location property.
     */
    override fun unverifiedWhispererFromChat() {
        analyticsTracker.trackEvent("whisper_unverified_user", mapOf("location" to "chat"))
    }

    override fun unverifiedWhispererFromWhispers() {
        analyticsTracker.trackEvent("whisper_unverified_user", mapOf("location" to "whispers"))
    }

    /**
     * The page view always uses the fixed "whispers" screen name.
     */
    override fun trackPageView() {
        pageViewTracker.pageView(SCREEN_NAME)
    }

    override fun startWhisperMessageSent(sessionId: String) {
        // The id is appended with no separator, so session "abc" gives the key
        // "whisper_message_sentabc".
        latencyTracker.startTracking(MESSAGE_SENT + sessionId)
    }

    override fun endWhisperMessageSent(sessionId: String) {
        // branchName is the bare prefix, so every send reports under one name whatever its id.
        latencyTracker.stopTracking(MESSAGE_SENT + sessionId, branchName = MESSAGE_SENT)
    }

    override fun startWhisperHistoryLoad(threadId: String) {
        // The thread id keys the span, so loads of two different threads can be timed at once.
        latencyTracker.startTracking(HISTORY_LOAD + threadId)
    }

    override fun endWhisperHistoryLoad(threadId: String) {
        latencyTracker.stopTracking(HISTORY_LOAD + threadId, branchName = HISTORY_LOAD)
    }

    /**
     * searchResultPosition is passed through unchanged, together with the given source string.
     */
    override fun whisperConversationCreate(threadId: String, sourceString: String, searchResultPosition: Int) {
        analyticsTracker.trackEvent(
            "whisper_conversation_create",
            mapOf("thread_id" to threadId, "source" to sourceString, "search_result_position" to searchResultPosition)
        )
    }

    override fun chatWhisperRead(
        otherUser: Int,
        username: String,
        threadId: String,
        isCrossChannelWhisper: Boolean,
        messageId: String,
        source: String
    ) {
        // otherUser is a numeric id sent as target_user_id, while the login goes in to_login.
        analyticsTracker.trackEvent(
            "chat_whisper_read",
            mapOf(
                "target_user_id" to otherUser,
                "to_login" to username,
                "thread_id" to threadId,
                "cross_channel" to isCrossChannelWhisper,
                "message_id" to messageId,
                "source" to source
            )
        )
    }

    override fun whispersConversationMod(threadId: String, action: String) {
        analyticsTracker.trackEvent("whisper_conversation_mod", mapOf("thread_id" to threadId, "action" to action))
    }

    /**
     * Each latency constant is used both as a key prefix and as the reported branch name.
     */
    private companion object {
        const val SCREEN_NAME = "whispers"
        const val MESSAGE_SENT = "whisper_message_sent"
        const val HISTORY_LOAD = "whisper_history_load"
    }
}

package tv.twitch.android.feature.social

import javax.inject.Inject
import tv.twitch.android.provider.social.IWhispersTracker
import tv.twitch.android.shared.analytics.AnalyticsTracker

/**
 * Sends the whisper events of chat to analytics.
 */
class WhispersTracker @Inject constructor(
    private val analyticsTracker: AnalyticsTracker
) : IWhispersTracker {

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

    override fun unverifiedWhispererFromChat() {
        analyticsTracker.trackEvent("whisper_unverified_user", mapOf("location" to "chat"))
    }
}

/*
 * Reports chat connection failures as one analytics event. Each event is tagged with the screen
 * and sub-screen names injected at construction, plus the caller's channel, error code, reason and
 * chat variant.
 */
package tv.twitch.android.shared.chat.tracking

import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.shared.analytics.AnalyticsTracker

class ChatErrorTracker @Inject constructor(
    private val analyticsTracker: AnalyticsTracker,
    @Named("screenName") private val screenName: String,
    @Named("chatSubScreenName") private val subScreen: String,
) {
    fun trackError(
        channelId: String,
        errorCode: Int,
        errorReason: String,
        kmpChatVariant: String
    ) {
        // Screen and sub-screen are fixed per instance, so every error reported through one
        // tracker shares them.
        val properties = mapOf(
            "screen_name" to screenName,
            "sub_screen" to subScreen,
            "channel_id" to channelId,
            "error_code" to errorCode,
            "error_reason" to errorReason,
            "kmp_chat_variant" to kmpChatVariant
        )

        analyticsTracker.trackEvent("chat_connection_error", properties)
    }

    companion object
}

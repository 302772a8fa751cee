/*
 * Sends analytics events for pinned chat pills. There are interaction events for two pill kinds,
 * which share one field layout and differ only in event name, and an impression event for pinned
 * cheer pills that also carries a session id.
 */
package tv.twitch.android.shared.chat.paidpinnedchat

import java.util.UUID
import javax.inject.Inject
import tv.twitch.android.shared.analytics.AnalyticsTracker

class PaidPinnedChatTracker @Inject constructor(
    private val analyticsTracker: AnalyticsTracker
) {
    data class PillInteractionData(
        val channelId: String,
        val position: Int,
        val messageId: String
    )

    data class PillImpressionData(
        val channelId: String,
        val numOfPillsInQueue: Int,
        val scrollable: Boolean?
    )

    enum class PillInteractionAction(val value: String) {
        EXPAND("expand"), OPEN_MENU_OPTIONS("open_menu_options")
    }

    /**
     * Created once per tracker instance and sent only with impression events, which ties them
     * together.
     */
    private var sessionId = UUID.randomUUID().toString()

    fun trackHypeChatPillInteraction(
        action: PillInteractionAction,
        data: PillInteractionData
    ) {
        analyticsTracker.trackEvent(
            "hypechat_pills_interaction", hashMapOf<String, Any>().apply {
                put("action", action.value)
                // The pill's position is sent under the key rank.
                put("rank", data.position)
                put("msg_id", data.messageId)
                put("channel_id", data.channelId)
            })
    }

    fun trackPinnedCheersPillInteraction(
        action: PillInteractionAction,
        data: PillInteractionData
    ) {
        analyticsTracker.trackEvent(
            "pinned_cheers_pills_interaction", hashMapOf<String, Any>().apply {
                put("action", action.value)
                put("rank", data.position)
                put("msg_id", data.messageId)
                put("channel_id", data.channelId)
            })
    }

    fun trackPinnedCheersPillImpression(
        data: PillImpressionData
    ) {
        analyticsTracker.trackEvent(
            "pinned_cheers_pills_impression", hashMapOf<String, Any?>().apply {
                put("session_id", sessionId)
                put("channel_id", data.channelId)
                put("num_of_pills_in_queue", data.numOfPillsInQueue)
                // Sent as a string, so a null value becomes the text null instead of being left
                // out.
                put("scrollable", data.scrollable.toString())
            })
    }

    companion object {
    }
}

/*
 * Sends pinned chat message analytics events: an impression event and an action event. Both start
 * from the same four identifying fields of the common model, and the action event adds action and
 * status strings taken from the enums.
 */
package tv.twitch.android.shared.chat.creatorpinnedchatmessage.analytics

import javax.inject.Inject
import tv.twitch.android.shared.analytics.AnalyticsTracker

class CreatorPinnedChatMessageTracker @Inject constructor(private val analyticsTracker: AnalyticsTracker) {
    fun trackPinnedChatMessageImpression(commonProperties: PinnedChatMessageCommonTrackingModel) {
        val eventProperties = createCommonFields(commonProperties)
        analyticsTracker.trackEvent("pinned_chat_client_impression", eventProperties)
    }

    fun trackPinnedChatAction(
        action: PinnedChatMessageTrackingAction,
        userRole: PinnedChatMessageUserRole,
        commonProperties: PinnedChatMessageCommonTrackingModel
    ) {
        // Status carries the user's role string; for example, Moderator sends "mod".
        val eventProperties = createCommonFields(commonProperties).apply {
            put("action", action.trackingString)
            put("status", userRole.trackingString)
        }

        analyticsTracker.trackEvent("pinned_chat_client_message_actions", eventProperties)
    }

    /**
     * Returns a mutable map so that action tracking can add its extra keys.
     */
    private fun createCommonFields(model: PinnedChatMessageCommonTrackingModel): MutableMap<String, Any> {
        return mutableMapOf(
            "channel_id" to model.channelId,
            "msg_id" to model.messageId,
            "msg_sender_id" to model.messageSenderId,
            "pin_id" to model.pinnedMessageId
        )
    }
}
